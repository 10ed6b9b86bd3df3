package com.huawei.PEPlayerInterface;

/**
 * Receives what a PEPlayer engine reports.
 */
public interface OnPEPlayerBWSwitchMonitorListener {
    /**
     * Called once for each PEBWSwitchInfo the engine reports.
     */
    void onPEPlayerBWSwitchMonitor(PEBWSwitchInfo info);
}
