package com.huawei.ott.sqm;

import android.util.Log;

/**
 * The SQM reporting's log, written to the Android log.
 */
public final class SQMLog {
    private SQMLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
