package com.huawei.PEPlayerInterface;

/**
 * Receives what a PEPlayer engine reports.
 */
public interface OnPEPlayerSegMonitorListener {
    /**
     * Called once for each PESegDownInfo the engine reports.
     */
    void onPEPlayerSegMonitor(PESegDownInfo info);
}
