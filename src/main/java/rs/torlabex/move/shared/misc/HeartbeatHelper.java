/*
 * Sends a periodic heartbeat for the stored user id on one shared background thread and adapts the
 * period to what the server returns. getInstance must run before start, because the scheduled task
 * reads the static application context that getInstance sets. start runs the task at once and then
 * every delay seconds. Each successful reply may reschedule the task and is saved to Storage as
 * the latest versions, while failures change nothing.
 */
package rs.torlabex.move.shared.misc;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rs.torlabex.move.shared.entities.responses.HeartbeatResponse;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.HeartbeatHandler;

public class HeartbeatHelper {
    private static HeartbeatHelper heartbeatHelper;
    private static Context context;
    private static ScheduledFuture<?> scheduledFuture;
    /**
     * Start time of the last run in milliseconds, set at class load, so each run can log the time
     * elapsed since the previous one.
     */
    private static final long[] previous = {System.currentTimeMillis()};

    protected HeartbeatHelper() {

    }


    /**
     * Only the first call stores a context, taken as the application context; later calls ignore
     * ctx.
     */
    public static HeartbeatHelper getInstance(Context ctx) {
        if (heartbeatHelper == null) {
            heartbeatHelper = new HeartbeatHelper();
            context = ctx.getApplicationContext();
        }
        return heartbeatHelper;
    }

    /**
     * Period in seconds, 600 until the server sends another value.
     */
    private static int delay = 600;
    private static ScheduledExecutorService scheduler = Executors
            .newScheduledThreadPool(1);
    private static Runnable runnable = new Runnable() {
        public void run() {
            long now = System.currentTimeMillis();
            Le.d("Heartbeat " + (now - previous[0]));
            final Storage storage = Storage.getInstance(context);
            HeartbeatHandler.sendHeartbeat(storage.getUserId(), new BatchHandler(context), new HeartbeatHandler.SendHeartbeatResponseHandler() {
                @Override
                public void onSuccess(HeartbeatResponse response) {
                    HeartbeatResponse oldHeartbeatResponse = storage.getHeartbeatVersions();
                    // Reschedule when the server asks for a different interval
                    if (delay != response.getNextCallDelay()) {
                        delay = response.getNextCallDelay();
                        Le.d("Heartbeat changing to " + delay);
                        // cancel(false) does not interrupt a running beat, and the new schedule
                        // waits one full period first, so a reply of 300 gives the next beat 300 s
                        // later and then every 300 s.
                        scheduledFuture.cancel(false);
                        scheduledFuture = scheduler.scheduleAtFixedRate(runnable, delay, delay, TimeUnit.SECONDS);
                    }
                    if (oldHeartbeatResponse != null) {
                        if (!response.getChannelVersion().equals(oldHeartbeatResponse.getChannelVersion()))
                            Le.d("Heartbeat channels should be updated " + delay);
                    }
                    storage.setHeartbeatVersions(response);
                }

                @Override
                public void onFailure(int statusCode, String message) {

                }
            });
            previous[0] = now;
        }
    };

    public static void start() {
        if (scheduledFuture != null)
            scheduledFuture.cancel(true);
        scheduledFuture =
                scheduler.scheduleAtFixedRate(
                        runnable, 0, delay, TimeUnit.SECONDS);


    }


}
