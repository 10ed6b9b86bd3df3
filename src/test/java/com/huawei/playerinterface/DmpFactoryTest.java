/*
 * Checks that players made by DmpFactory.createInner play media through Robolectric's
 * ShadowMediaPlayer and report each step to their listeners. create attaches listeners that append
 * short strings to events. await idles the main looper until a condition over that list, or over
 * the count of threads named LogicThread, holds. Each test registers media info for its URL before
 * preparing, because the shadow knows a source's duration and scheduled errors only from that
 * registry. The tests then drive prepare, start, pause, seek, stop and release in the order a
 * caller would.
 */
package com.huawei.playerinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DmpFactoryTest {
    /**
     * One entry per listener call, in call order, so tests can check presence, counts and order.
     * It is a copy-on-write list because listener callbacks append to it while the test thread
     * reads it in await.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private DmpPlayer create(String url) {
        // as a device's MediaPlayer, it throws on a call that its state does not allow
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(
                ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // The class returned depends on the URL, as the secure DASH and HSS test shows, so every
        // test passes the same URL here that it later sets as data source.
        DmpPlayer player = DmpFactory.createInner(RuntimeEnvironment.getApplication(), 0, url);
        player.setOnPreparedListener(p -> events.add("prepared"));
        // Only onStartPlaying is recorded; buffering percentages are ignored.
        player.setOnBufferingUpdateListener(new DmpPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(DmpPlayer p, int percent) { }

            public void onStartPlaying(DmpPlayer p) {
                events.add("started");
            }
        });
        player.setOnSeekListener(new DmpPlayer.OnSeekListener() {
            public void onSeekComplete(DmpPlayer p) {
                events.add("seeked");
            }

            public void onSeekStart(DmpPlayer p) {
                events.add("seeking");
            }
        });
        // The state, bitrate and buffer length are read when the callback runs, so "info 3 0 0"
        // matches only a call made while those three read 3, 0 and 0.
        player.setOnInfoListener((p, what, extra, obj) -> {
            events.add("info " + p.getProperties(HAGetParam.PRESENT_STATE) + " "
                    + p.getProperties(HAGetParam.PLAY_BITRATE) + " " + p.getProperties(HAGetParam.BUFFER_LENTH));
            return false;
        });
        player.setOnErrorListener((p, what, extra, obj) -> events.add("error " + what));
        player.setOnCompletionListener(p -> events.add("completed"));
        return player;
    }

    /** runs the main looper, where MediaPlayer calls back, until the logic thread has told **/
    private void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 100 ms looper time plus 10 ms real sleep, about 5 s of wall time.
        // The condition is checked before each round, so one already true costs nothing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The failure message lists the events seen so far.
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    /**
     * Release is expected to end the player's logic thread, so tests compare this count before and
     * after.
     */
    private static long logicThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("LogicThread")).count();
    }

    @Test
    public void playsPausesSeeksAndReleasesThroughTheListeners() throws Exception {
        String url = "http://127.0.0.1/vod/42";
        // A duration of 600000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        DmpPlayer player = create(url);
        assertEquals(0, player.setProperties(HASetParam.VIDEO_TYPE, 0));

        player.setDataSource(url);
        player.prepare();
        await(() -> events.contains("prepared"));
        assertEquals(600000, player.getDuration());

        player.start();
        assertTrue(events.contains("started"));
        assertTrue(player.isPlaying());
        // The info callback must fire with state 3, bitrate 0 and buffer length 0 after start.
        await(() -> events.contains("info 3 0 0"));

        player.pause();
        assertFalse(player.isPlaying());
        assertEquals(5, player.getProperties(HAGetParam.PRESENT_STATE));

        player.seekTo(120000, -1);
        // Both the seek callback and the position are awaited, since either may come first.
        await(() -> events.contains("seeked") && player.getCurrentPosition() == 120000);
        assertTrue(events.indexOf("seeking") < events.indexOf("seeked"));

        // Taken just before release, so the count must end exactly one lower.
        long threads = logicThreads();
        player.release();
        await(() -> logicThreads() == threads - 1);
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("error")));
    }

    @Test
    public void aStoppedPlayerPlaysItsNextSourceWithThatSourcesDuration() throws Exception {
        String first = "http://127.0.0.1/vod/43";
        String next = "http://127.0.0.1/vod/44";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(300000, 0));
        DmpPlayer player = create(first);
        player.setDataSource(first);
        player.prepare();
        await(() -> events.contains("prepared"));
        player.start();
        assertEquals(600000, player.getDuration());
        player.stop();

        player.setDataSource(next);
        player.prepare();
        // The first "prepared" is still in the list, so the test waits for a second one before
        // reading the new duration of 300000.
        await(() -> events.stream().filter("prepared"::equals).count() == 2);
        assertEquals(300000, player.getDuration());
        player.release();
    }

    @Test
    public void aPlayerThatFailedIsNotPlayingUntilItIsPreparedAgain() throws Exception {
        String url = "http://127.0.0.1/vod/45";
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(600000, 0);
        // At 500 ms into playback the shadow reports an error with what 1 and extra -1004.
        media.scheduleErrorAtOffset(500, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
        DmpPlayer player = create(url);
        player.setDataSource(url);
        player.prepare();
        await(() -> events.contains("prepared"));
        player.start();
        await(() -> events.stream().anyMatch(e -> e.startsWith("error")));
        // it does not start again over the failed media
        player.start();
        // The second start after the error must not produce another "started".
        assertEquals(events.toString(), 1, events.stream().filter("started"::equals).count());

        // a source that MediaPlayer cannot read is refused, and the engine cannot open it either
        DmpPlayer missing = create("http://127.0.0.1/vod/missing");
        missing.setDataSource("http://127.0.0.1/vod/missing");
        missing.prepare();
        await(() -> events.contains("error 103"));
        player.release();
        missing.release();
    }

    @Test
    public void aSecureDashOrHssStreamGetsThePlayerOfItsKind() {
        // These players get no listeners or media info; only their class is checked.
        DmpPlayer dash = DmpFactory.createInner(RuntimeEnvironment.getApplication(), 0, "https://127.0.0.1/dash/1.mpd");
        DmpPlayer hss = DmpFactory.createInner(RuntimeEnvironment.getApplication(), 0, "https://127.0.0.1/hss/1/Manifest");
        assertTrue(dash instanceof PEDashPlayer);
        assertTrue(hss instanceof PEHSSPlayer);
        dash.release();
        hss.release();
    }

    @Test
    public void aStreamThatCannotPlayReportsAnErrorAndTheLogicThreadStillEnds() throws Exception {
        // Counted before the player exists, so after release the count must return to this exact
        // value.
        long threads = logicThreads();
        DmpPlayer player = create("http://127.0.0.1/live/1/index.m3u8");
        player.setDataSource("http://127.0.0.1/live/1/index.m3u8");
        player.prepare();
        // No media info is registered for this live URL, so preparation fails with 103 and
        // "prepared" never appears.
        await(() -> events.contains("error 103"));
        assertFalse(events.contains("prepared"));

        player.release();
        await(() -> logicThreads() == threads);
    }
}
