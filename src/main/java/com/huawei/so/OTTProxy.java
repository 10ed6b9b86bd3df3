/*
 * Binds the SDK's native proxy library to Java. A static initializer loads it once, when the class
 * is first used, and every other member is a static native method or a guard around one. The
 * loaded flag records whether that load worked. getVer is the only method that checks it before
 * calling native code, and isLoaded lets other callers make the same check.
 */
package com.huawei.so;

import android.util.Log;

/**
 * Java side of the SDK's streaming proxy library (libepp).
 */
public final class OTTProxy {
    private static final String TAG = "HAPlayer_OTTProxy";

    /**
     * Written only by the static initializer, so it never changes after class initialisation.
     * False means the library could not be linked.
     */
    private static boolean loaded = false;

    static {
        // An UnsatisfiedLinkError is logged and swallowed, so the class still initialises and the
        // app runs without the proxy.
        try {
            System.loadLibrary("epp");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "load epp failed: " + e.getMessage());
        }
    }

    /**
     * Private so that no instance is made; the class is used only through its static members.
     */
    private OTTProxy() {
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Without the library the native call would throw UnsatisfiedLinkError, so the fixed text "not
     * support" is returned instead.
     */
    public static String getVer() {
        return loaded ? native_proxy_get_version() : "not support";
    }

    private static native String native_proxy_get_version();

    /**
     * None of the natives from here down checks loaded, so calling one while the library is absent
     * throws UnsatisfiedLinkError.
     */
    public static native int native_proxy_get_event_code(int code);

    public static native int getOptIntegerNative(long handle, int option);

    public static native String getOptStringNative(long handle, int option);

    public static native int setOptNative(long handle, int option, String value);

    public static native int getDataIntegerNative(long handle, int type, int key);

    public static native String getDataStringNative(long handle, int type, int key);

    public static native int setDataNative(long handle, int key, String value);

    public static native long initNative();

    public static native void releaseNative(long handle);

    public static native int getStateNative(long handle);

    public static native int regisiterNative(long handle, String user, String password);

    public static native void resetStunNative(long handle);

    public static native int uploadLogNative(long handle, int type, String log);

    public static native long uvmosRegisterNative(String mediaInfo);

    public static native int uvmosUnRegisterNative(long service);

    public static native String uvmosCalcSegmentNative(long service, String statistics);

    public static native String uvmosCalcNetworkPlan(String mediaInfo, String statistics);

    public static native void native_eop_sqm_init();

    public static native void native_proxy_init();

    public static native int native_proxy_tsOpen(String url, int bitrate, int width, int height);

    public static native int native_proxy_get_resolution_width(int bitrate);

    public static native int native_proxy_get_resolution_height(int bitrate);

    public static native void native_proxy_sqm_set_ts_info(long handle, long value, int key);

    public static native String native_proxy_get_playlist_content();

    public static native String native_proxy_get_ts_request_url();

    public static native String native_proxy_get_stream_info(String url, int key);

    public static native int native_proxy_get_ts_request_num();

    public static native int native_proxy_get_http_request_failed_num();

    public static native long native_proxy_get_http_received_bytes();

    public static native int native_proxy_get_redirect_num();
}
