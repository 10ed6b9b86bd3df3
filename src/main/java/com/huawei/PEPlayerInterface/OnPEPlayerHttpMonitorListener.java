package com.huawei.PEPlayerInterface;

/**
 * Receives what a PEPlayer engine reports.
 */
public interface OnPEPlayerHttpMonitorListener {
    /**
     * Called once for each PEHttpDownInfo the engine reports.
     */
    void onPEPlayerHttpMonitor(PEHttpDownInfo info);
}
