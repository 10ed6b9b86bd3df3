package com.huawei.clientplayer;

/**
 * The windows that the display controller keeps over the picture.
 */
public enum WindowType {
    FINGER_PRINT,
    SUBTITLE
}
