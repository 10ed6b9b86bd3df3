package com.huawei.dmpbase;

import android.os.Debug;
import android.util.Log;

import java.io.File;

/**
 * Java side of the SDK's base library (libdmpbase): logging, diagnostic traces, licence flags and
 * checks of the device. Without the library, logging still works and flags keep their defaults.
 */
public final class DmpBase {
    private static final String TAG = "HAPlayer_DmpBase";

    /** android.util.Log priorities of PlayerLog's levels LOG_DEBUG to LOG_ERROR **/
    private static final int[] PRIORITIES = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private static boolean libSuccess = false;

    static {
        try {
            System.loadLibrary("dmpbase");
            libSuccess = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "load dmpbase failed: " + e.getMessage());
        }
    }

    private DmpBase() {
    }

    public static boolean isLibSuccess() {
        return libSuccess;
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }

    public static void writeLog(int level, String tag, String msg) {
        Log.println(PRIORITIES[Math.max(0, Math.min(level, PRIORITIES.length - 1))], tag, String.valueOf(msg));
    }

    public static void writeDiagTrace(int code, String info) {
        if (libSuccess) {
            nativeWriteDiagTrace(code, info);
        }
    }

    public static String getDmpBaseVer() {
        return libSuccess ? nativeGetDmpBaseVer() : "not support";
    }

    public static boolean getLicenseBool(int key, boolean defaultValue) {
        return libSuccess ? nativeGetLicenseBool(key, defaultValue) : defaultValue;
    }

    public static boolean isUnderDebug() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static native String nativeGetDmpBaseVer();

    private static native void nativeWriteDiagTrace(int code, String info);

    private static native boolean nativeGetLicenseBool(int key, boolean defaultValue);
}
