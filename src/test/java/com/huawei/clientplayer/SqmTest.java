/*
 * Starts SQM against a local address, then plays media with a scheduled stall through a DmpClient
 * while an SQMMediaReporter is told each step of the same play. Counters are read through
 * SQMManager as the play goes on. Then come checks on the program info, periodic records, error
 * events, alarms and crash reports that SQMUtils and the reporter build, and finally a check that
 * a released SQM refuses reports. A second test reads back parameters it sets. SQM is released
 * after each test, so each test starts it again through sqmStarted, which binds the service first.
 */
package com.huawei.clientplayer;

import static com.huawei.clientplayer.RemotePlayerTest.bound;
import static com.huawei.clientplayer.RemotePlayerTest.field;
import static com.huawei.clientplayer.RemotePlayerTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.huawei.ott.sqm.SQMClearAlarm;
import com.huawei.ott.sqm.SQMMediaReporter;
import com.huawei.ott.sqm.SQMReportAlarm;
import com.huawei.ott.sqm.SQMReportCrashLog;
import com.huawei.ott.sqm.SQMReportData;
import com.huawei.ott.sqm.SQMReportErrorEvent;
import com.huawei.ott.sqm.SQMUtils;
import com.huawei.ott.sqm.bean.ErrorEvent;
import com.huawei.ott.sqm.bean.ProgramInfo;
import com.huawei.ott.sqm.bean.ProgramPeriodic;
import com.huawei.ott.sqm.bean.SQMParameter;
import com.huawei.ott.sqm.bean.TIAParameter;
import com.huawei.ott.sqm.helper.SQMHelper;
import com.huawei.ott.sqm.helper.SQMPlayHelper;
import com.huawei.ott.sqm.utils.JsonUtils;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.sqm.SQMGetParam;
import com.huawei.sqm.SQMManager;
import com.huawei.sqm.SQMSetParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** SQM reporting as a caller of the SDK runs it: the caller hands in its helpers and builds the reports' beans */
@RunWith(RobolectricTestRunner.class)
public class SqmTest {
    /**
     * Filled by the callbacks that RemotePlayerTest.listened installs, and used as the failure
     * message of await.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private void await(BooleanSupplier condition) throws InterruptedException {
        RemotePlayerTest.await(events, condition);
    }

    /** a caller's helper: the answers it is given, and nothing for the rest */
    private static <T> T helper(Class<T> type, Map<String, Supplier<Object>> answers) {
        // Methods are matched by name only, so overloads share one answer; unanswered methods
        // returning int, long or boolean give 0, 0L or false, and the rest give null. Object
        // methods such as toString and hashCode also pass through this handler.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Supplier<Object> answer = answers.get(method.getName());
            Class<?> returned = method.getReturnType();
            return answer != null ? answer.get() : returned == int.class ? 0 : returned == long.class ? 0L
                    : returned == boolean.class ? false : null;
        }));
    }

    private Application sqmStarted() throws Exception {
        Application app = bound();
        SQMManager.SQMInitParam init = new SQMManager.SQMInitParam();
        init.setServerUrl("http://127.0.0.1:9/sqm");
        init.setUserName("sqm");
        init.setPassword("sqm-pass");
        init.setInitData("{}");
        List<Integer> states = new CopyOnWriteArrayList<>();
        // States reported by init are collected here; after the wait exactly one state, 1, must
        // have arrived.
        SQMManager.sqmInit(init, states::add);
        await(SQMManager::isSQMInitedOK);
        assertEquals("[1]", states.toString());
        return app;
    }

    @After
    public void released() {
        // An @After method runs even when a test fails, so a started SQM never carries into the
        // next test.
        SQMManager.sqmRelease();
    }

    @Test
    public void aPlayersEventsBecomeTheCountersAndReportsOfSqm() throws Exception {
        Application app = sqmStarted();
        SQMUtils.setApplication(app);
        SQMParameter parameter = new SQMParameter();
        // the parameters, with a text that lost its closing quote and is repaired
        TIAParameter tia = JsonUtils.toObject(TIAParameter.class, "{\"httpDelayHistogram\":\"0,1,\"programDuration\":1}");
        // The repaired text keeps its histogram value, "0,1".
        assertEquals("0,1", tia.getHttpDelayHistogram());
        parameter.setTiaParameter(tia);
        SQMUtils.setSQMParameter(parameter);
        SQMUtils.setSqmRegisteSuccess(true);
        // "Media Start Error" is the only error type listed, and it is the type that the error
        // event later carries.
        SQMReportErrorEvent.setErrorEventTypeList(new ArrayList<>(Arrays.asList("Media Start Error")));

        // The token in the query is not reported: the URLs checked later are the path alone.
        String url = "http://127.0.0.1/vod/11?token=42";
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(300000, 0);
        // a stall of 400 ms of the media, in which the player tells that nothing is buffered (the host's part)
        media.scheduleBufferUnderrunAtOffset(200, 400);
        // At the same 200 ms offset, the media player's own buffering listener, read from its
        // private field, is called with 0 percent.
        media.scheduleEventAtOffset(200, (mp, shadow) -> ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(
                mp, "mOnBufferingUpdateListener").onBufferingUpdate(mp, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
        DmpClient player = (DmpClient) RemotePlayerTest.listened(MediaFactory.create(app, 0, url), events);
        SQMMediaReporter reporter = new SQMMediaReporter();
        // The helpers give the real clock as NTP time, fixed device and playback ids, the player's
        // own duration and a download speed of 2048000, which the alarm later reads back as 2000.
        reporter.setHelper(helper(SQMHelper.class, Map.of(
                "queryNtpTime", System::currentTimeMillis, "getDeviceId", () -> "this-phone")));
        reporter.setPlayHelper(helper(SQMPlayHelper.class, Map.of("getPlayURL", () -> url, "getPlaybackID", () -> "play-11",
                "getDuration", player::getDuration, "getDownloadSpeed", () -> 2048000)));

        player.setTextureView(picture(), new Surface(new SurfaceTexture(0)));
        player.setDataSource(url);
        reporter.onOpen();
        // Taken right after onOpen, so the later wait can require more than one second since the
        // open.
        long opened = System.currentTimeMillis();
        player.prepare();
        await(() -> events.contains("prepared"));
        reporter.onPrepared();
        player.start();
        await(() -> events.contains("started"));
        reporter.onPlayStarting();
        // the client has heard the stall begin
        await(() -> player.getProperties(HAGetParam.PRESENT_STATE).equals(4) && events.contains("buffering"));
        // The reporter is told of the stall through the same 0 percent that the client heard.
        reporter.onBufferingUpdate(0);
        // Sleeps through the stall's 400 ms, so the recorded stalling duration is at least that
        // long.
        Thread.sleep(400);
        // the player tells the end of the stall when playback goes on; a read of the count starts it anew
        int[] stalls = {0};
        // Each read returns only the stalls since the last read, so the reads are summed until one
        // shows up; the total must be exactly 1.
        await(() -> (stalls[0] += (Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_STALLINGCOUNT_NUMBER)) > 0);
        assertEquals(1, stalls[0]);
        // 100 percent tells the reporter the buffering is over, which appears as bufferEnd in the
        // event log.
        reporter.onBufferingUpdate(100);
        // The seek and the bitrate switch are each told as a start and a completion, and they
        // appear in the event log in this order.
        reporter.onSeekStart();
        player.seekTo(60000, -1);
        await(() -> events.contains("seeked"));
        reporter.onSeekComplete();
        reporter.onSwitchBitrateStart();
        reporter.onSwitchBitrateComplete();
        // each second of play reaches SQM as the played seconds at the bitrate; a play under the
        // program duration of a second would not be reported
        await(() -> System.currentTimeMillis() - opened > 1000
                && "0,1".equals(SQMManager.getParamThroughSQM(SQMGetParam.PROFILE_STREAN_NUMBER)));

        // The result reads 1 during the play, 4 after completion and 0 after the player is
        // released.
        assertEquals(1, SQMManager.getParamThroughSQM(SQMGetParam.SQM_GET_RESULT));
        assertTrue((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_STALLINGDURATION_TIME) >= 400);
        // The completion is handed to the client directly, as the engine would hand it, before the
        // reporter hears of it.
        player.onCompletion(player);
        reporter.onCompletion();
        assertEquals(4, SQMManager.getParamThroughSQM(SQMGetParam.SQM_GET_RESULT));
        // beforeRelease is what turns the play into the program info list read next.
        reporter.beforeRelease();
        List<ProgramInfo> plays = SQMUtils.getProgramInfoList();
        ProgramInfo play = plays.get(0);
        assertEquals(4, play.getResult());
        assertEquals("http://127.0.0.1/vod/11", play.getURL());
        // The stalling count and duration match the one stall of at least 400 ms, and a positive
        // playout delay shows that the time from open to play was measured.
        assertEquals(1, (int) field(play, "stallingCount"));
        assertTrue((int) field(play, "stallingDuration") >= 400);
        assertTrue((int) field(play, "playoutDelay") > 0);
        String log = field(play, "eventLog");
        // the play, which started in this window, is also reported as its period, with its id
        List<ProgramPeriodic> periods = SQMUtils.getProgramPeriodicList();
        assertTrue(JsonUtils.toJsonString(periods.get(0)).contains("\"playbackID\":\"play-11\""));
        // The event log lists each reporter call in the order it was made, starting with Open at
        // 0.000.
        assertTrue(log, log.matches("Open\\(0\\.000,0\\),playStart\\(.*\\),bufferStart\\(.*\\),bufferEnd\\(.*\\),"
                + "seekStart\\(.*\\),seekEnd\\(.*\\),switchStart\\(.*\\),switchEnd\\(.*\\),playEnd\\(.*\\)"));
        SQMReportData report = new SQMReportData();
        report.setProgramInfoList(plays);
        // A report that carries this play returns 0 while SQM is started.
        assertEquals(0, SQMManager.sqmReport(JsonUtils.toJsonString(report)));
        player.release();
        assertEquals(0, SQMManager.getParamThroughSQM(SQMGetParam.SQM_GET_RESULT));

        // a play that fails at once: its error event is kept, but the play is too short to report
        reporter.onOpen();
        reporter.onPlayStarting();
        reporter.onError(101, 7, "");
        List<ErrorEvent> errors = new ArrayList<>();
        // The list may be null before the error is recorded; every list seen is gathered into
        // errors, and once errors holds an event the wait ends even if later reads return nothing.
        await(() -> {
            List<ErrorEvent> kept = SQMReportErrorEvent.getErrorEventList();
            return kept != null && errors.addAll(kept) || !errors.isEmpty();
        });
        ErrorEvent error = errors.get(0);
        assertEquals("Media Start Error", error.getErrorEventType());
        assertEquals("1017", field(error, "errorCode"));
        // The message joins the two codes given to onError with a dash: 101 and 7 become "101-7".
        assertEquals("101-7", field(error, "errorMessage"));
        assertEquals("VOD", field(error, "serviceType"));
        assertEquals("http://127.0.0.1/vod/11", field(error, "url"));
        // The failed play lasted less than the program duration, so no program info is kept.
        assertNull(SQMUtils.getProgramInfoList());

        SQMReportAlarm alarm = SQMUtils.getSQMReportAlarm();
        assertEquals(2000, alarm.getDownloadSpeed());
        assertEquals(300, alarm.getDetectLength());
        assertEquals(0, SQMManager.sqmAlarmReport(JsonUtils.toJsonString(alarm)));
        SQMClearAlarm clear = SQMUtils.getSQMClearAlarm();
        // The clear carries the alarm's serial number, and the next alarm gets that number plus
        // one.
        assertEquals(alarm.getAlarmSN(), clear.getAlarmSN());
        assertEquals(0, SQMManager.sqmAlarmClear(JsonUtils.toJsonString(clear)));
        assertEquals(alarm.getAlarmSN() + 1, SQMUtils.getSQMReportAlarm().getAlarmSN());
        SQMReportCrashLog crash = new SQMReportCrashLog();
        crash.setDeviceId("this-phone");
        crash.setCrashCause("java.lang.IllegalStateException");
        assertEquals(0, SQMManager.sqmCrashReport(JsonUtils.toJsonString(crash)));

        // once SQM is released, nothing more is reported
        SQMManager.sqmRelease();
        assertEquals(-1, SQMManager.sqmReport(JsonUtils.toJsonString(report)));
        assertEquals(-2, SQMManager.getParamThroughSQM(SQMGetParam.SQM_GET_RESULT));
    }

    @Test
    public void theSqmParametersThatAreSetAreReadBack() throws Exception {
        sqmStarted();
        SQMManager.setParamThroughSQM(SQMSetParam.SQM_SUBSCIBER_SWITCH, 1);
        // Each value reads back as set; the CPU usage, given as the number 42, comes back as the
        // text "42".
        assertEquals(1, SQMManager.getParamThroughSQM(SQMGetParam.SQM_SUBSCIBER_SWITCH));
        SQMManager.setParamThroughSQM(SQMSetParam.SQM_SET_CPUUSAGR, 42);
        assertEquals("42", SQMManager.getParamThroughSQM(SQMGetParam.SQM_CPUUSAGR_HISTOGRAGE));
        SQMManager.setParamThroughSQM(SQMSetParam.SQM_SET_RAMUSAGE, "63");
        assertEquals("63", SQMManager.getParamThroughSQM(SQMGetParam.SQM_RAMUSAGE_HISTOGRAM));

        // the download speed averages whole kbps over the samples, and a read starts a new average
        SQMManager.updataDownloadSpeed(2500000);
        SQMManager.updataDownloadSpeed(2500000);
        SQMManager.updataDownloadSpeed(999);
        // Each sample counts in whole kbps: 2500000 and 2500000 give 2500 each and 999 gives 0, so
        // the average is 5000 / 3 = 1666.
        assertEquals(1666, SQMManager.getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG_ONCE));
        // The ONCE read restarted its own average, so with no samples since then it reads 0, while
        // the plain average still reads 1666.
        assertEquals(0, SQMManager.getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG_ONCE));
        assertEquals(1666, SQMManager.getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG));
    }
}
