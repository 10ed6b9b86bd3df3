package com.huawei.playerinterface.fingerprint;

/**
 * What the fingerprint overlay shows, for how long (s) and how long it waits before showing again (s).
 */
public class FingerPrintPara {
    public String content = "";
    /**
     * Defaults: the text stays up 5 s and, with interval 0, reappears at a new place on the next
     * tick after it hides.
     */
    public int duration = 5;
    public int interval = 0;
}
