package com.huawei.PEPlayerInterface;

/**
 * Data that PEPlayer.pePlayer_GetData reads from the engine; the ordinal is the engine's id.
 */
public enum PEDataType {
    /**
     * The ordinal is the engine's id, so new types go after this one.
     */
    VIDEO_FRAME
}
