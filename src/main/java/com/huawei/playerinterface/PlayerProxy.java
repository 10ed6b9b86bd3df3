package com.huawei.playerinterface;

import com.huawei.so.OTTProxy;

/**
 * A player's session in the streaming proxy (the EPP library behind OTTProxy).
 */
public class PlayerProxy {
    /** option of the proxy: the position of the last quick seek, in seconds back from the end **/
    private static final int OPT_NEW_QUICK_SEEK = 17;

    /**
     * One PlayerProxy serves one proxy session, whose handle stays the same for the object's life.
     */
    private final long handle;

    public PlayerProxy(long handle) {
        this.handle = handle;
    }

    public int getNewQuickSeek() {
        return OTTProxy.getOptIntegerNative(handle, OPT_NEW_QUICK_SEEK);
    }
}
