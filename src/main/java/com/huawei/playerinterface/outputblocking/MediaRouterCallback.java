package com.huawei.playerinterface.outputblocking;

import android.content.Context;
import android.os.Handler;

import com.huawei.playerinterface.parameter.HASetParam;

/**
 * Watches where a player's picture is routed. It holds no property of its own: every key is let
 * through (1) to the player.
 */
public class MediaRouterCallback {
    public MediaRouterCallback(Context context, Handler handler) {
    }

    /**
     * Returns 1 for every key and stores nothing, so each property goes on to the player.
     */
    public int setProperties(HASetParam key, Object value) {
        return 1;
    }
}
