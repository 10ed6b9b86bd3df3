package com.huawei.so;

import android.util.Log;

/**
 * Java side of the SDK's streaming proxy library (libepp).
 */
public final class OTTProxy {
    private static final String TAG = "HAPlayer_OTTProxy";

    private static boolean loaded = false;

    static {
        try {
            System.loadLibrary("epp");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "load epp failed: " + e.getMessage());
        }
    }

    private OTTProxy() {
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static String getVer() {
        return loaded ? native_proxy_get_version() : "not support";
    }

    private static native String native_proxy_get_version();

    public static native int native_proxy_get_event_code(int code);

    public static native int getOptIntegerNative(long handle, int option);
}
