package com.huawei.playerinterface.parameter;

/**
 * State and settings of one player: what it plays, how far it got, and its error count.
 */
public class PlayerPara {
    /** the URL set as data source **/
    private String source;

    /** VIDEO_TYPE as set: 0 VOD, 1 TV, 2 timeshift TV **/
    private int playMode;

    /** 0 VOD, 1 and 3 adverts, 2 live **/
    private int contentType;

    /** for live content, the length of the window that can be played back, in ms **/
    private int duration;

    private int errorCount;
    private int bufferDuration;
    private int seekOffset;
    /**
     * Starts true and nothing in this class changes it, so isDebugCheckOn always returns true.
     */
    private boolean debugCheckOn = true;
    /**
     * seekMode and seekPlaying have no setter here and keep their initial false.
     */
    private boolean seekMode;
    private boolean seekPlaying;
    /**
     * prepared and started start false for a new player and are only changed through their
     * setters.
     */
    private boolean prepared;
    private boolean started;
    private boolean caError;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Stored unchecked; a value outside 0–2 is kept as given.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * In ms, and meaningful only for live content (see the field).
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getBufferDuration() {
        return bufferDuration;
    }

    public void setBufferDuration(int bufferDuration) {
        this.bufferDuration = bufferDuration;
    }

    public void setSeekOffset(int seekOffset) {
        this.seekOffset = seekOffset;
    }

    public boolean isDebugCheckOn() {
        return debugCheckOn;
    }

    public boolean isSeekMode() {
        return seekMode;
    }

    public boolean isSeekPlaying() {
        return seekPlaying;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setCaError(boolean caError) {
        this.caError = caError;
    }
}
