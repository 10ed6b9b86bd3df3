package com.huawei.playerinterface;

import android.content.Context;

/**
 * The SDK's public factory: creates the player that fits the URL (see DmpFactory.createInner).
 */
public final class MediaFactory {
    private MediaFactory() {
    }

    public static DmpPlayer create(Context context, int codecMode, String url) {
        return DmpFactory.createInner(context, codecMode, url);
    }
}
