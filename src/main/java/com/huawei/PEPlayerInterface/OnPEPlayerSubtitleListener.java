package com.huawei.PEPlayerInterface;

/**
 * Receives what a PEPlayer engine reports.
 */
public interface OnPEPlayerSubtitleListener {
    /**
     * PowerPlayer passes both on unchanged, length first, in message 14.
     */
    void onPEPlayerSubtitle(PESubtitle[] subtitles, int length);
}
