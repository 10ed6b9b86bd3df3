package com.huawei.download;

/**
 * Options of the download engine (eop) that DownloadManager reads and sets; getValue is the
 * engine's option id.
 */
public enum DownloadParameter {
    EOP_EVENT_JSON,
    EOP_SAVING_CONFIG,
    EOP_DOWNLOAD_POST_LOCAL_URL,
    EOP_DOWNLOAD_BITRATE,
    EOP_DOWNLOAD_POST_INFO,
    EOP_SAVING_PATH;

    /**
     * The id is the ordinal, so entries may only be added at the end and never reordered.
     */
    public int getValue() {
        return ordinal();
    }
}
