/*
 * Tests SDK services besides playback: the CA calls and play-config parsing, the download manager
 * driven through the bound service, logging to a file with crash and library-failure records, and
 * the parsing of EIT events. Tests that need the service start with RemotePlayerTest.bound, and
 * the others call static methods directly. The local await polls in real time without advancing
 * the main looper, which suits work done on other threads. read returns an empty string for a
 * missing file, so contains checks fail rather than throw.
 */
package com.huawei.clientplayer;

import static com.huawei.clientplayer.RemotePlayerTest.bound;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.PEPlayerInterface.PEOttCaConfig;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLog;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.download.DownloadManager;
import com.huawei.download.DownloadParameter;
import com.huawei.loadlibrary.LoadLibExceptionManager;
import com.huawei.playerinterface.dteit.DtEit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {
    /**
     * Up to 100 polls 50 ms apart, so it gives up after about 5 s; unlike RemotePlayerTest.await
     * it never runs the main looper.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void theCaTakesItsSettingsAndItsLicenceServerRefuses() throws JSONException {
        assertEquals("stand-in", OTTCA.getVer());
        // Setting the server answers 0, registNovel answers -1 for 1 and 0 for 0, and the licence
        // and domain calls answer -1 for this content path.
        assertEquals(0, OTTCA.setNovelServer("http://127.0.0.1:9/novel"));
        assertEquals(-1, OTTCA.registNovel(1));
        assertEquals(0, OTTCA.registNovel(0));
        assertEquals(-1, OTTCA.playReadyGetLicense("/data/content.ismv"));
        assertEquals(-1, OTTCA.playReadyJoinDomain("/data/content.ismv", "domain", "/data"));

        PEOttCaConfig vmx = new PEOttCaConfig();
        vmx.server = "127.0.0.1:9";
        vmx.companyName = "move";
        vmx.storePath = "/data/vmx";
        // Registration answers -1 and also logs the exact message checked next, under the
        // HAPlayer_ottca tag, where ShadowLog captures it.
        assertEquals(-1, OTTCA.vmxRegister(vmx));
        assertTrue(ShadowLog.getLogsForTag("HAPlayer_ottca").stream().anyMatch(log -> "vmxRegister fail para err".equals(log.msg)));

        assertEquals(OTTCA.NORMAL_PLAY, OTTCA.getPlayConfig(""));
        // hdcp_enabled written as the string "true" gives BAN_OUT_DISPLAY; the all-boolean text,
        // with hdcp and anti-mirroring false and best effort true, gives NORMAL_PLAY.
        assertEquals(OTTCA.BAN_OUT_DISPLAY, OTTCA.getPlayConfig(
                "{\"hdcp_enabled\":\"true\",\"anti_mirroring_enabled\":\"false\",\"best_effort_enabled\":\"false\"}"));
        assertEquals(OTTCA.NORMAL_PLAY, OTTCA.getPlayConfig(
                "{\"hdcp_enabled\":false,\"anti_mirroring_enabled\":false,\"best_effort_enabled\":true}"));
    }

    @Test
    public void aDownloadIsStartedPausedResumedListedAndDeletedThroughTheService() throws Exception {
        Application app = bound();
        DownloadManager downloads = new DownloadManager(app);
        List<String> events = new CopyOnWriteArrayList<>();
        // Each event is recorded as the task id and the event code, joined by a space.
        downloads.setEventCallback((id, event, level, info) -> events.add(id + " " + event));
        downloads.setStorePath(app.getFilesDir() + "/downloads");
        // startDownload answers with JSON whose ContentId names the task in every later call.
        String id = new JSONObject(downloads.startDownload("http://127.0.0.1/vod/3")).getString("ContentId");
        downloads.pauseDownload(id);
        downloads.resumeDownload(id);
        // The events arrive asynchronously, so the test waits for all three and then checks their
        // order: 101, 102 and 101 again, matching start, pause and resume.
        await(() -> events.size() == 3);
        assertEquals(List.of(id + " 101", id + " 102", id + " 101"), events);
        // The task list is comma-separated; wrapping both sides in commas matches whole ids only,
        // so an id 3 would not match inside a list "13,4".
        assertTrue(("," + downloads.getTaskList() + ",").contains("," + id + ","));
        assertEquals("http://127.0.0.1/vod/3", downloads.getPlayUrl(id));

        downloads.saveConfig(id, "quality", "hd");
        assertEquals("hd", downloads.getConfig(id, "quality"));
        // The saved config reads back, and the saving-path option returns the store path set
        // earlier.
        assertEquals(app.getFilesDir() + "/downloads", downloads.getOption(DownloadParameter.EOP_SAVING_PATH, ""));
        // Both bitrates map to a height of 0 here.
        assertArrayEquals(new int[]{0, 0}, DownloadManager.getHeightByBitrate(new int[]{800000, 2500000}, "HLS"));

        downloads.deleteDownload(id);
        assertFalse(("," + downloads.getTaskList() + ",").contains("," + id + ","));
        downloads.release();
    }

    @Test
    public void theSdkLogsToItsFileAndRecordsCrashesAndLibrariesThatDidNotLoad() throws Exception {
        Application app = bound();
        File log = new File(app.getFilesDir(), "player.log");
        // After this call with LOG_INFO and the file path, the info and warning lines below are
        // written to the file and the debug line is not; the same call with LOG_OFF later stops
        // the writing.
        ClientBinder.getInstance(null).executeDmp(1101, DmpLog.LOG_INFO, log.getPath(), "");
        DmpLog.i("SdkLog", "kept by the service");
        DmpLog.d("SdkLog", "under the level");
        PlayerLog.w("SdkLog", "kept in the player");
        // an error with its throwable is logged with the stack of the call that logs it
        DmpLog.e("SdkLog", new IllegalStateException("service codec gone"));
        PlayerLog.e("SdkLog", new IllegalStateException("player codec gone"));
        String written = read(log);
        // A logged throwable is followed by CRLF and a stack frame of this test method; the name
        // here is only a prefix of the method's, which the frame line continues with the rest of
        // the name and the source position.
        String caller = "\r\n" + SdkServicesTest.class.getName() + ".theSdkLogsToItsFile";
        assertTrue(written, written.contains("service codec gone" + caller) && written.contains("player codec gone" + caller));
        assertTrue(written, written.contains("1 SdkLog ") && written.contains(" kept by the service"));
        assertTrue(written, written.contains("SdkLog kept in the player"));
        assertFalse(written, written.contains("under the level"));

        // an uncaught exception is recorded, then handed to the handler that was there before
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.set(e));
        try {
            // open runs after the test's own handler is installed, so the crash record is written
            // and then the exception is passed on to that handler; the finally restores the
            // handler from before the test whatever happens.
            DmpBase.open(app);
            // The thread's name and the exception's cause both appear in the crash record checked
            // below; join ensures the handler has run before the file is read.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("decoder gone", new ArithmeticException("by zero"));
            }, "decoder");
            crashing.start();
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("decoder gone", passedOn.get().getMessage());
        written = read(log);
        assertTrue(written, written.contains("DmpCrashReporter [DEVICE]"));
        assertTrue(written, written.contains("Thread Name:decoder") && written.contains("Name:decoder gone")
                && written.contains("Caused by:java.lang.ArithmeticException: by zero"));

        // After LOG_OFF the error just after is not written; openLogCatLog then sets logcat output
        // to debug level.
        ClientBinder.getInstance(null).executeDmp(1101, DmpLog.LOG_OFF, "", "");
        PlayerLog.e("SdkLog", "after the log closed");
        assertFalse(read(log).contains("after the log closed"));
        DmpBase.openLogCatLog(PlayerLog.LOG_DEBUG);

        // Earlier traces are drained, so the next read returns the trace of the failed load, which
        // ends in |1115|.
        while (DmpBase.readDiagTrace() != null) {
            // traces before
        }
        // The report path is a private static field, read by reflection.
        java.lang.reflect.Field reportFile = LoadLibExceptionManager.class.getDeclaredField("FILENAME");
        reportFile.setAccessible(true);
        File report = new File((String) reportFile.get(null));
        // the storage that the report goes to is there, as a device's is
        report.getParentFile().getParentFile().mkdirs();
        // Loading a missing library returns false, leaves a diagnosis trace and writes a line
        // naming the library to the report file.
        assertFalse(LoadLibExceptionManager.loadLib("NoSuchCodec"));
        assertTrue(DmpBase.readDiagTrace().endsWith("|1115|"));
        assertTrue(read(report).contains("Failed to load library: NoSuchCodec"));
    }

    /**
     * The name goes into the JSON unescaped, so callers pass it already escaped; the duration is
     * end minus start, so 60 and 120 give 60, and BlackOut and both offsets are written as
     * strings.
     */
    private static String event(int id, String name, int start, int end, boolean blackOut) {
        return "{\"EventId\":" + id + ",\"EventName\":\"" + name + "\",\"EventDescription\":\"\",\"EventStartTime\":" + start
                + ",\"EventDuration\":" + (end - start) + ",\"BlackOut\":\"" + blackOut + "\",\"ParentControlRating\":0,"
                + "\"StartTimeOffset\":\"" + start + "\",\"EndTimeOffset\":\"" + end + "\"}";
    }

    @Test
    public void theEitTellsEachNewEventOnceAndTheEndOfABlackout() throws JSONException {
        DtEit eit = new DtEit();
        eit.addEventInfo(event(1, "Vesti \\\"uživo\\\"", 0, 60, false));
        eit.addEventInfo(event(2, "Utakmica", 60, 120, true));
        // out of order: dropped
        eit.addEventInfo(event(3, "Film", 30, 200, false));

        // The test queries in milliseconds while event times are in seconds: 1000 falls inside
        // event 1, which runs from 0 to 60.
        DtEit.EitInfo info = eit.getEitInfo(1000);
        assertTrue(info.valid);
        // The event name comes back with its escapes undone; the assertion's message is the whole
        // event JSON.
        assertEquals(info.eventJson, "Vesti \"uživo\"", new JSONObject(info.eventJson).getString("event_name"));
        // A second query inside the same event is not valid, since each event is told only once.
        assertFalse(eit.getEitInfo(2000).valid);
        // half a second early, the next event already counts
        info = eit.getEitInfo(59600);
        assertTrue(info.valid);
        assertTrue(info.blackOut);
        // The blackout seek time is the end offset of the blacked-out event, 120.
        assertEquals(120, info.blackOutSeekTime);
        // At 150000 no event is current: event 2 ended at 120 and event 3 was dropped.
        assertFalse(eit.getEitInfo(150000).valid);
    }
}
