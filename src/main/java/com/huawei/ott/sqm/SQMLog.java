package com.huawei.ott.sqm;

import android.util.Log;

/**
 * The SQM reporting's log, written to the Android log once a caller hands it to OTTSQMLog.
 */
public class SQMLog {
    /**
     * String.valueOf turns a null msg into "null"; Log.d would throw on a null message.
     */
    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
