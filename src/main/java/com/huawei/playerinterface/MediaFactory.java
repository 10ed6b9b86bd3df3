package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.clientplayer.DmpClient;

/**
 * The SDK's public factory: the app's player is a client of the remote player service, which
 * makes the player that fits the URL there (DmpFactory.createInner) and calls the client's
 * listeners back on the main thread.
 */
public final class MediaFactory {
    private MediaFactory() {
    }

    /**
     * Every player from here is a DmpClient. codecMode and url go to the remote service as they
     * are.
     */
    public static DmpPlayer create(Context context, int codecMode, String url) {
        return new DmpClient(context, codecMode, url);
    }
}
