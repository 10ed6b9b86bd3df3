/*
 * Tests a player made through MediaFactory that reaches a RemoteService bound in the same process,
 * with Robolectric's media player shadow as the engine. Each test first calls bound(), which
 * clears the client binder's static instance and wires the binding, then drives the player and
 * waits on recorded events or window state with await, which advances the main looper's clock
 * while polling. listened records callbacks and marks any that arrive off the main thread, and
 * field reads private state by reflection. SdkServicesTest and SqmTest use these static helpers
 * too.
 */
package com.huawei.clientplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.PEPlayerInterface.PESubtitle;

import com.huawei.dmpbase.DmpBase;
import com.huawei.oneKey.DiagnoseModel;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.remoteplayer.RemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RemotePlayerTest {
    /**
     * Listener callbacks add to this list while the test thread polls it, and a copy-on-write list
     * lets both happen without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private void await(BooleanSupplier condition) throws InterruptedException {
        await(events, condition);
    }

    /**
     * Up to 300 rounds, each moving the main looper 100 ms ahead and sleeping 10 ms of real time
     * for other threads, so up to 30 s of looper time pass; the failure message lists the events
     * recorded so far.
     */
    static void await(List<String> events, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a condition met in the last round
        // still passes.
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    /** the player, with listeners that note its events as the client calls them back */
    static DmpPlayer listened(DmpPlayer player, List<String> events) {
        // An event heard on another thread gets a suffix, so exact comparisons of the list, such
        // as the one ending the first test, fail whenever a callback arrives off the main thread.
        java.util.function.Consumer<String> record = event ->
                // the client calls its listeners back on the main thread
                events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
        player.setOnPreparedListener(p -> record.accept("prepared"));
        player.setOnBufferingUpdateListener(new DmpPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(DmpPlayer p, int percent) {
                // Only updates under 100 percent count: an update of 0 is noted as "buffering" and
                // one of 100 adds nothing, so a play without a stall records no "buffering".
                if (percent < 100) {
                    record.accept("buffering");
                }
            }

            public void onStartPlaying(DmpPlayer p) {
                record.accept("started");
            }
        });
        player.setOnSeekListener(new DmpPlayer.OnSeekListener() {
            public void onSeekComplete(DmpPlayer p) {
                record.accept("seeked");
            }

            public void onSeekStart(DmpPlayer p) {
                record.accept("seeking");
            }
        });
        return player;
    }

    /** the app's start, with the service that Android, the host, starts for the binding */
    static Application bound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The binder's instance is static, so it is set to null here to keep a client made in an
        // earlier test from carrying over.
        Field instance = ClientBinder.class.getDeclaredField("g_Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Robolectric hands the binder that the service's own onBind returns to any bindService
        // call for that component, so client and service run in this one process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class),
                Robolectric.setupService(RemoteService.class).onBind(null));
        // Whatever DmpBase.open posts to the main looper runs in this idle, before the application
        // is returned.
        DmpBase.open(app);
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** a picture view in a window, as a screen would have it */
    static TextureView picture() {
        // setup takes the activity through create, start and resume, so the view is attached to a
        // window; the idle lets the pending layout pass run.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextureView view = new TextureView(screen);
        screen.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void aClientPlaysThroughTheRemoteServiceAndHearsItOnTheMainThread() throws Exception {
        Application app = bound();

        String url = "http://127.0.0.1/vod/7";
        // The shadow media player prepares only data sources that have media info; this one has a
        // duration of 300000 ms and no preparation delay, which getDuration later reads back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300000, 0));
        DmpPlayer player = listened(MediaFactory.create(app, 0, url), events);
        player.setDataSource(url);
        player.prepare();
        await(() -> events.contains("prepared"));
        assertEquals(300000, player.getDuration());
        player.start();
        await(() -> events.contains("started"));
        assertTrue(player.isPlaying());
        // pause takes effect at once, so isPlaying is false without any waiting.
        player.pause();
        assertFalse(player.isPlaying());
        player.seekTo(60000, -1);
        // Both the seek callback and the position are awaited, since the callback alone does not
        // show that the position has reached 60000.
        await(() -> events.contains("seeked") && player.getCurrentPosition() == 60000);
        player.stop();
        // After stop, the reported state reads 0.
        assertEquals(0, player.getProperties(HAGetParam.PRESENT_STATE));
        player.release();
        // The whole list is compared: each callback came once, in order, none off the main thread,
        // and there is no "buffering" because this media has no stall scheduled.
        assertEquals("[prepared, started, seeking, seeked]", events.toString());
    }

    @Test
    public void theFingerprintAndTheSubtitleShowOverThePictureWhenSwitchedOn() throws Exception {
        DmpClient player = (DmpClient) MediaFactory.create(bound(), 0, "http://127.0.0.1/vod/8");
        player.setProperties(HASetParam.FINGER_PRINT, 1);
        player.setProperties(HASetParam.SET_SHOW_HARD_SUBTITLE, 1);
        player.setTextureView(picture(), new Surface(new SurfaceTexture(0)));
        // The fingerprint content is set after the picture is attached and is already showing when
        // the assertions just after read it.
        player.setProperties(HASetParam.FINGER_PRINT_CONTENT, "viewer 42");
        player.setProperties(HASetParam.FINGER_PRINT_DURATION, 1);
        player.setProperties(HASetParam.FINGER_PRINT_INTERVAL, 1);
        Object controller = field(player, "displayController");
        // The popup windows are private fields of the display controller and of its fingerprint
        // part, reached through field.
        PopupWindow fingerprint = field(field(controller, "fingerPrint"), "window");
        assertEquals("viewer 42", text(fingerprint));
        assertTrue(fingerprint.isShowing());
        // With a duration and an interval of 1, the fingerprint hides and then shows again; the
        // waits must come in this order because the window is showing at the start.
        await(() -> !fingerprint.isShowing());
        await(fingerprint::isShowing);

        PESubtitle subtitle = new PESubtitle();
        subtitle.subtitle = "Dobro veče";
        subtitle.startTS = 0;
        subtitle.endTS = 5000;
        // The subtitle is handed in through onInfo, as an engine callback would deliver it, with a
        // span of 0 to 5000.
        player.onInfo(player, 805, 0, new Parcelable[]{subtitle});
        PopupWindow subtitles = field(controller, "subtitleWindow");
        await(() -> "Dobro veče".equals(text(subtitles)));
        // The same object is moved to 10000–15000 in place, and the test expects the window to go
        // empty, so the client must keep checking the span of the subtitle it holds.
        subtitle.startTS = 10000;
        subtitle.endTS = 15000;
        await(() -> "".equals(text(subtitles)));
        player.release();
    }

    @Test
    public void oneKeyDiagnosticsShowsWhatThePlayerWentThroughFromTheDiagnosisData() throws Exception {
        // Earlier players leave traces in the diagnosis queue; reading until null empties it so
        // that this window lists only this player's rows.
        while (DmpBase.readDiagTrace() != null) {
            // traces of the players before
        }
        DmpClient player = (DmpClient) MediaFactory.create(bound(), 0, "http://127.0.0.1/vod/9.mp4");
        player.setTextureView(picture(), new Surface(new SurfaceTexture(0)));
        player.setProperties(HASetParam.ONE_KEY_SWITCH, 1);
        PopupWindow window = field(player, "oneKeyPopWindow");
        List<?> diagnoses = null;
        // Up to 100 rounds of 100 ms of looper time and 20 ms of sleep; the list may be null or
        // empty at first, and if it never fills, the get below fails the test.
        for (int i = 0; i < 100 && (diagnoses == null || diagnoses.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            diagnoses = field(window, "diagnoseList");
        }
        DiagnoseModel created = (DiagnoseModel) diagnoses.get(0);
        // The first row comes from the player's creation, at level 1.
        assertEquals("Player created, decoding with auto decode", created.englishInfo);
        assertEquals(1, created.level);
        assertTrue(window.isShowing());

        // a play that the engine cannot open: its error row shows, in a colour of its own
        player.setDataSource("http://127.0.0.1/vod/9.mp4");
        player.prepare();
        ListView rows = field(window, "listView");
        // The events list only supplies the failure message here; the wait is for a second row in
        // the window's list view.
        await(events, () -> rows.getAdapter().getCount() == 2);
        DiagnoseModel failed = (DiagnoseModel) ((List<?>) field(window, "diagnoseList")).get(1);
        assertEquals("The media timed out or failed while playing", failed.englishInfo);
        // Rows are built through the adapter, as the list view would build them; the error row
        // must be fully opaque and differ in colour from the info row.
        int info = ((TextView) rows.getAdapter().getView(0, null, rows)).getCurrentTextColor();
        int error = ((TextView) rows.getAdapter().getView(1, null, rows)).getCurrentTextColor();
        assertTrue(Color.alpha(error) == 255 && error != info);

        // a creation trace that does not tell the decoding still shows
        DmpBase.writeDiagTrace(1001, "");
        await(events, () -> rows.getAdapter().getCount() == 3);
        player.release();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static String text(PopupWindow window) {
        // The popup's content view must be a TextView; String.valueOf turns its CharSequence into
        // a String that can be compared with equals.
        return String.valueOf(((TextView) window.getContentView()).getText());
    }
}
