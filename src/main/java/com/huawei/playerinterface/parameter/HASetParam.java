package com.huawei.playerinterface.parameter;

/**
 * Keys of DmpPlayer.setProperties; getValue identifies a key across the remote player service.
 */
public enum HASetParam {
    VIDEO_TYPE,
    MAX_PLAYER_BITRATE,
    TSTV_LENGTH,
    TIME_DIFF_UTC,
    PLAY_RATE,
    SCALE_MODE,
    DRM,
    FINGER_PRINT,
    FINGER_PRINT_CONTENT,
    FINGER_PRINT_DURATION,
    FINGER_PRINT_INTERVAL,
    SET_SHOW_HARD_SUBTITLE,
    ONE_KEY_SWITCH;

    /**
     * The ordinal is the wire value, so inserting or reordering keys changes which setting the
     * service applies.
     */
    public int getValue() {
        return ordinal();
    }
}
