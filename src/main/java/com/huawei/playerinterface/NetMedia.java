package com.huawei.playerinterface;

/**
 * Streaming protocol of the media a player plays.
 */
public enum NetMedia {
    HLS,
    DASH
}
