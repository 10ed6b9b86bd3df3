/*
 * Declares the player events that an SQM reporter receives: open, prepare, play start, pause,
 * resume, seeks, bitrate switches, buffering, infos, errors, completion, and a last call before
 * release.
 */
package com.huawei.ott.sqm;

/**
 * The player events that SQM reporting takes (SQMMediaReporter).
 */
public interface SQMMediaService {
    void beforeRelease();

    void onBufferingUpdate(int progress);

    void onCompletion();

    void onError(int errorType, int errorCode, String message);

    void onInfoEvent(int eventCode, int extra);

    void onOpen();

    void onPause();

    void onPlayStarting();

    void onPrepared();

    void onResume();

    void onSeekComplete();

    void onSeekStart();

    void onSwitchBitrateComplete();

    void onSwitchBitrateStart();
}
