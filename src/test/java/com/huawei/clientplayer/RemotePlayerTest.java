package com.huawei.clientplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.huawei.dmpbase.DmpBase;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.parameter.HAGetParam;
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
    private final List<String> events = new CopyOnWriteArrayList<>();

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    private void record(String event) {
        // the client calls its listeners back on the main thread
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
    }

    @Test
    public void aClientPlaysThroughTheRemoteServiceAndHearsItOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = ClientBinder.class.getDeclaredField("g_Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the host's part: the service that Android starts for the binding
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class),
                Robolectric.setupService(RemoteService.class).onBind(null));
        DmpBase.open(app);
        shadowOf(Looper.getMainLooper()).idle();

        String url = "http://127.0.0.1/vod/7";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300000, 0));
        DmpPlayer player = MediaFactory.create(app, 0, url);
        player.setOnPreparedListener(p -> record("prepared"));
        player.setOnBufferingUpdateListener(new DmpPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(DmpPlayer p, int percent) { }

            public void onStartPlaying(DmpPlayer p) {
                record("started");
            }
        });
        player.setOnSeekListener(new DmpPlayer.OnSeekListener() {
            public void onSeekComplete(DmpPlayer p) {
                record("seeked");
            }

            public void onSeekStart(DmpPlayer p) {
                record("seeking");
            }
        });
        player.setDataSource(url);
        player.prepare();
        await(() -> events.contains("prepared"));
        assertEquals(300000, player.getDuration());
        player.start();
        await(() -> events.contains("started"));
        assertTrue(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
        player.seekTo(60000, -1);
        await(() -> events.contains("seeked") && player.getCurrentPosition() == 60000);
        player.stop();
        assertEquals(0, player.getProperties(HAGetParam.PRESENT_STATE));
        player.release();
        assertEquals("[prepared, started, seeking, seeked]", events.toString());
    }
}
