package com.huawei.ott.sqm.helper;

/**
 * What SQM reporting learns from the app about what plays; the app hands it in
 * (SQMMediaReporter.setPlayHelper).
 */
public interface SQMPlayHelper {
    /**
     * The reporter reads these at the moment it asks, and the app does not push them.
     * getVideoQualitySetByUser is typed Object, so it carries the app's own form.
     */
    int getPlayBitrate();

    int getPlayType();

    int getCurrentPosition();

    int getDownloadSize();

    int getDownloadSpeed();

    int getStreamPort();

    int getFrameRate();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoMaxHeight();

    int getVideoResolutionHeight();

    int getVideoResolutionWidth();

    int getBufferTime();

    boolean isPlayingBTV();

    long getFirstPackageTime();

    String getPlayURL();

    String getStreamIP();

    String getContentID();

    String getPlaybackID();

    String getVideoCodec();

    Object getVideoQualitySetByUser();
}
