package com.huawei.PEPlayerInterface;

/**
 * Receives what a PEPlayer engine reports.
 */
public interface OnPEPlayerEventListener {
    /**
     * event is an engine event id; PowerPlayer forwards each one as message 13.
     */
    void onPEPlayerEvent(int event);
}
