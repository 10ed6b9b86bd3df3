package com.huawei.playerinterface.parameter;

/**
 * Keys of DmpPlayer.getProperties; getValue identifies a key across the remote player service.
 */
public enum HAGetParam {
    PRESENT_STATE,
    PLAY_BITRATE,
    BUFFER_LENTH,
    PLAY_TYPE,
    DOWNLOAD_SPEED,
    CURRENT_POSITION,
    MEDIA_DURATION,
    MEDIA_WIDTH,
    MEDIA_HEIGHT,
    PRESENT_AUDIO,
    PRESENT_SUBTITLE,
    ONE_KEY_DATA,
    PLAYING_ABSOLUTE_TIME,
    IS_PLAYING;

    /**
     * The ordinal is the wire value, so inserting or reordering keys changes what the service side
     * reads.
     */
    public int getValue() {
        return ordinal();
    }
}
