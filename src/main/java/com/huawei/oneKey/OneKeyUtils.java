/*
 * Keeps one shared collector that polls the remote player for one-key diagnostic log strings on a
 * worker thread. It turns each string into a DiagnoseModel through a SqmLiteHelp lookup and
 * gathers the results in a synchronized list. Each entry is parsed on its own short-lived thread,
 * and any registered listener is told after every successful addition. getInstance stores the
 * context, binder and id in static fields that the constructor and the poll loop read. Readers get
 * copies of the list through getDiagnoseList.
 */
package com.huawei.oneKey;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.remoteplayer.RemoteParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneKeyUtils {
    private final static String TAG = "Haplayer_OneKeyUtils";

    /**
     * The singleton and the static state set by getInstance. mClient and mId are overwritten on
     * every call, so polling uses the most recent caller's binder and id.
     */
    private static OneKeyUtils mOneKeyUtils = null;

    private static Context mContext = null;

    private static ClientBinder mClient;

    private static int mId;

    /**
     * Non-null from startPolling until stopPolling; while it is set, startPolling returns without
     * starting another thread.
     */
    Thread workerThread;

    /**
     * Entries are added on background threads and copied on others, hence the synchronized
     * wrapper.
     */
    private List<DiagnoseModel> diagnoseList = Collections.synchronizedList(new ArrayList<DiagnoseModel>());

    private SqmLiteHelp dbHelper;

    private OnLogChangeListener logChangeListener;

    // flag for running state
    private boolean running = false;

    private OneKeyUtils() {
        Log.i(TAG, "OneKeyUtils()1");
        // Reads mContext, which getInstance assigns before constructing; later getInstance calls
        // change mContext but keep this first helper.
        dbHelper = SqmLiteHelp.getInstance(mContext);
        Log.i(TAG, "OneKeyUtils()2");
    }

    public static OneKeyUtils getInstance(Context con, ClientBinder client, int id) {
        Log.i(TAG, "getInstance()1");
        mContext = con;
        synchronized (OneKeyUtils.class) {
            if (mOneKeyUtils == null) {
                mOneKeyUtils = new OneKeyUtils();
            }
        }
        mClient = client;
        mId = id;
        Log.i(TAG, "getInstance()2");
        return mOneKeyUtils;
    }

    public List<DiagnoseModel> getDiagnoseList() {
        // Returns a new list, so changes by the caller do not reach the shared list.
        List<DiagnoseModel> list = new ArrayList<DiagnoseModel>();
        list.addAll(diagnoseList);
        return list;
    }

    /**
     * start polling for the one key logs
     */
    public void startPolling() {
        if (workerThread != null) {
            return;
        }
        running = true;

        workerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop ends either when stopPolling clears the flag or when getParameter
                // returns null.
                while (running) {
                    try {
                        Log.i(TAG, "mThread()1");
                        RemoteParameter remoteParameter = mClient.getMediaPlay().getParameter(mId,
                                HAGetParam.ONE_KEY_DATA.getValue());
                        Log.i(TAG, "mThread()2===" + remoteParameter);
                        if (remoteParameter != null) {
                            String logInfo = (String) remoteParameter.getData();
                            Log.i(TAG, "mThread()3;" + logInfo);
                            if (!TextUtils.isEmpty(logInfo)) {
                                // Each non-empty log string is parsed on a separate thread, so
                                // polling does not wait for the database lookup.
                                addLogInfo(logInfo);
                            }
                            try {
                                // A 10 ms pause between successful polls.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                DmpLog.e(TAG, "Thread sleep 10 ms failed ,because :" + e);
                            }
                            Log.i(TAG, "mThread()4");
                        } else {
                            // Leaving on a null result keeps workerThread set, so startPolling
                            // does nothing until stopPolling resets it.
                            break;
                        }
                    } catch (RemoteException e) {
                        // After a RemoteException the loop retries at once, without the 10 ms
                        // pause.
                        DmpLog.e(TAG, "get onekey data failed");
                        e.printStackTrace();
                    }
                }
            }
        });
        workerThread.start();
    }

    /** stop polling. */
    public void stopPolling() {
        // The running thread exits after its current iteration; clearing the field lets the next
        // startPolling create a new thread.
        running = false;
        workerThread = null;
    }

    public void clearDiagnoseList() {
        if (diagnoseList != null) {
            diagnoseList.clear();
        }
    }

    private void addLogInfo(final String logText) {
        Log.i(TAG, "addLogInfo()1");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "addLogInfo()3===" + logText + ";list size is :" + diagnoseList.size());
                // Splits on a literal '|'; for example, "t|s|X|d" gives four fields and the error
                // type "X".
                String[] logs = logText.split("\\|");
                Log.i(TAG, "addLogInfo()4");
                // Entries are '|'-separated and the error type is the third field; an entry with
                // fewer than three fields is skipped.
                if (logs.length < 3) {
                    return;
                }
                String errorType = logs[2];
                Log.i(TAG, "addLogInfo()5");
                // The lookup receives both the error type and all split fields; a null result adds
                // nothing and sends no notification.
                DiagnoseModel diagnose = dbHelper.queryDiagnose(errorType, logs);
                if (diagnose == null) {
                    Log.i(TAG, "diagnose object is null");
                } else {
                    Log.i(TAG, "addLogInfo()6===" + diagnose.toString());
                    diagnoseList.add(diagnose);
                    if (logChangeListener != null) {
                        // Runs on the parsing thread, not the UI thread.
                        logChangeListener.onLogChanged();
                    }
                }
                Log.i(TAG, "addLogInfo()7");
            }
        }).start();
        Log.i(TAG, "addLogInfo()2");
    }

    public void setLogChangeListener(OnLogChangeListener logChangeListener) {
        // Passing null detaches the current listener, so later additions send no notification.
        this.logChangeListener = logChangeListener;
    }

    protected static interface OnLogChangeListener {
        public void onLogChanged();
    }
}
