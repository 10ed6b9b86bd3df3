/*
 * Gathers requests from many callers and sends them in rounds of at most ten. Each round is one
 * ExecuteBatch call, and its responseList is handed back to the callers by position. When no send
 * is pending, a queued entry schedules one 50 ms later on a scheduler shared by all instances.
 * While a round is in flight, new entries wait in nextEntries. When it ends, batchEnded promotes
 * up to ten of them and schedules the next round, until nothing is left and both flags reset.
 */
package rs.torlabex.move.shared.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;

public class BatchHandler {

    /** sends the rounds of every batch handler, each 50 ms after it was scheduled */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * batchEntries is the round being built or sent, never over ten; nextEntries keeps overflow in
     * arrival order.
     */
    private List<BatchEntry> batchEntries = new ArrayList<>();
    private List<BatchEntry> nextEntries = new ArrayList<>();
    /**
     * active is set when a round is sent and stays set across chained rounds, while requestPending
     * stops a second schedule. Both clear only when a round ends with nothing queued.
     */
    private AtomicBoolean active = new AtomicBoolean(false);
    private AtomicBoolean requestPending = new AtomicBoolean(false);
    private Context context;

    public BatchHandler(Context context) {
       this.context = context;
    }

    /**
     * Example: 23 waiting entries give a round of 10 now, then 10, then 3. After that an empty end
     * clears both flags, so the next get starts afresh.
     */
    private synchronized void batchEnded() {
        batchEntries.clear();
        if (nextEntries.size() <= 10) {
            batchEntries.addAll(nextEntries);
            nextEntries.clear();
        } else {
            for (int i = 0; i < 10; i++) {
                BatchEntry entry = nextEntries.remove(0);
                batchEntries.add(entry);
            }
        }
        if (batchEntries.size() > 0) {
            runBatch();
        } else {
            active.set(false);
            requestPending.set(false);
        }

    }

    /**
     * Every entry of the failed round hears the same code and message before the queue moves on.
     */
    private void failAll(int errorCode, String message) {
        for (BatchEntry entry : batchEntries) {
            entry.getResponseHandler().onGetFailure(errorCode, message);
        }
        batchEnded();
    }

    private void runBatch() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }

        };
        requestPending.set(true);
        // The 50 ms delay lets calls made close together join the same batch.
        scheduler.schedule(r, 50, TimeUnit.MILLISECONDS);
    }

    private synchronized void sendRequest() {
        // From here on, new calls go to nextEntries, because batchEntries is being sent; the lists
        // are changed and read under this handler's lock.
        active.set(true);

        // Parameters are inserted raw and must already be JSON. For paths A and B this gives
        // {"requestList": [{"name":"A","param":{...}},{"name":"B","param":{...}}]}, logged as A|B.
        StringBuilder batchJson = new StringBuilder("{ \"requestList\": [");
        StringBuilder pathsNames =  new StringBuilder();
        for (BatchEntry entry : batchEntries) {
            batchJson.append("{\"name\":\"" + entry.getPath() + "\",\"param\":" + entry.getParameters() + "},");

            pathsNames.append(entry.getPath());
            pathsNames.append("|");
        }
        // Removes the trailing comma; the round is never empty here, since runBatch is reached
        // only with entries queued.
        batchJson.deleteCharAt(batchJson.length() - 1);
        batchJson.append("]}");
        pathsNames.deleteCharAt(pathsNames.length()-1);

        Le.d("Starting /%s for: %s", "ExecuteBatch",pathsNames.toString());

        final String path = "ExecuteBatch";
        SingleHandler.get(path, batchJson.toString(), context, new BaseResponseHandlerString() {

            @Override
            public void onGetFailure(int errorcode, String message) {
               failAll(errorcode, message);
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onGetSuccess(String body) {

                try {

                    Gson gson = MoveUtils.getModifiedGson();
                    JSONObject batchResponse = new JSONObject(body);
                    JSONArray jsonArray     = batchResponse.getJSONArray("responseList");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Responses match entries by position; a longer responseList makes this
                        // lookup throw, and the outer catch then fails the round.
                        BatchEntry entry = batchEntries.get(i);
                        try {
                            Object result =  gson.fromJson(jsonArray.getJSONObject(i).getJSONObject("msg").toString(), entry.getType());
                            entry.getResponseHandler().onGetSuccess(result);

                        } catch (Exception e) {
                            Le.e(String.format("%s network could not parse body exception (%s)", entry.getPath(),
                                    e.getMessage()));
                            // A msg that cannot decode to the entry's type fails only that entry,
                            // with code -130.
                            entry.getResponseHandler().onGetFailure(-130, e.getMessage());
                        }

                    }
                    batchEnded();

                } catch (Exception e) {
                    Le.e(String.format("ExecuteBatch network could not parse body code (%d) exception (%s)", -130,
                            e.getMessage()));
                    // A body that is not JSON or lacks responseList fails every entry with code
                    // -130.
                    failAll(-130, e.getMessage());

                }
            }
        });


    }

    /**
     * Only queues the entry; the callback runs later, once the round's ExecuteBatch reply or
     * failure arrives.
     */
    public synchronized void get(String path, String parameters, Type type, BaseResponseHandler responseHandler) {
        BatchEntry entry = new BatchEntry(path, parameters, type, responseHandler);
        // An eleventh entry, or any entry while rounds are running, waits in nextEntries for a
        // later round.
        if (active.get() || batchEntries.size() >= 10) {
            nextEntries.add(entry);
        } else {
            batchEntries.add(entry);
        }

        if (batchEntries.size() > 0 && !requestPending.get()) {
            runBatch();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The handler's class must name the type argument directly, as new
     * BaseResponseHandlerGeneric<ChannelResponse>() {...} does, giving ChannelResponse; a lambda
     * fails the cast to ParameterizedType.
     */
    public void get(String path, String parameters, BaseResponseHandlerGeneric responseHandler) {
        // The response type is taken from the type argument of the handler's generic interface
        Type responseType = ((ParameterizedType)(responseHandler.getClass()
                .getGenericInterfaces()[0])).getActualTypeArguments()[0];

        get(path, parameters, responseType, new BaseResponseHandler() {
            @Override
            public void onGetSuccess(Object body) {
                responseHandler.onGetSuccess(body);
            }

            @Override
            public void onGetFailure(int errorcode, String message) {
                responseHandler.onGetFailure(errorcode, message);
            }
        });

    }

    /**
     * One queued call: its path and parameters, the type its msg decodes to, and its callback.
     */
    private class BatchEntry {
        private String path;
        private String parameters;
        private Type type;
        private BaseResponseHandler responseHandler;


        public BatchEntry(String path, String parameters, Type type, BaseResponseHandler responseHandler) {
            this.path = path;
            this.parameters = parameters;
            this.type = type;
            this.responseHandler = responseHandler;
        }

        public String getParameters() {
            return parameters;
        }

        public String getPath() {
            return path;
        }

        public BaseResponseHandler getResponseHandler() {
            return responseHandler;
        }

        public Type getType() {
            return type;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setResponseHandler(BaseResponseHandler responseHandler) {
            this.responseHandler = responseHandler;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }


}
