/*
 * Holds one set of float MOS scores (overall, quality, view, interaction and a session score). It
 * also holds the video codec, bitrate, width, height and frame rate those scores relate to. Values
 * are stored and returned without checks or conversion.
 */
package com.huawei.ott.sqm.bean;

public class UvMOS
{
    private float mos;
    
    private float sQuality;
    
    private float sView;
    
    private float sInteraction;
    
    /**
     * Read through getMOSSession, which introspection exposes as the property MOSSession, with
     * both leading capitals kept.
     */
    private float mosSession;
    
    private String videoCodec;
    
    private int videoBitrate;
    
    /**
     * Read and written through getVideoHight and setVideoHight, so bean introspection names the
     * property videoHight rather than videoHeight.
     */
    private int videoHeight;
    
    private int videoWidth;
    
    /**
     * Frame rate is an int here, while SegmentInfo keeps its frame rate as a double.
     */
    private int videoFrameRate;
    
    public float getMOSSession() {
        return mosSession;
    }
    
    public float getMos() {
        return mos;
    }
    
    public float getSInteraction() {
        return sInteraction;
    }
    
    public float getSQuality() {
        return sQuality;
    }
    
    public float getSView() {
        return sView;
    }
    
    public int getVideoBitrate() {
        return videoBitrate;
    }
    
    public String getVideoCodec() {
        return videoCodec;
    }
    
    public int getVideoFrameRate()
    {
        return videoFrameRate;
    }
    
    public int getVideoHight() {
        return videoHeight;
    }
    
    public int getVideoWidth() {
        return videoWidth;
    }
    
    public void setMOSSession(float mOSSession) {
        mosSession = mOSSession;
    }
    
    public void setMos(float mos) {
        this.mos = mos;
    }
    
    public void setSInteraction(float sInteraction) {
        this.sInteraction = sInteraction;
    }
    
    public void setSQuality(float sQuality) {
        this.sQuality = sQuality;
    }
    
    public void setSView(float sView) {
        this.sView = sView;
    }
    
    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }
    
    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }
    
    public void setVideoFrameRate(int videoFrameRate)
    {
        this.videoFrameRate = videoFrameRate;
    }
    
    public void setVideoHight(int videoHight) {
        videoHeight = videoHight;
    }
    
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
    
}
