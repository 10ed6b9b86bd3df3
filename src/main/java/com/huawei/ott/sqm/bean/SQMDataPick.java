/*
 * Carries one sample of playback figures: an initial buffering delay, a stall count and stall
 * duration, and a UvMosInfo with instant and session scores. Values are only stored and returned.
 * The UvMosInfo reference is null until set, and the setter keeps the very object passed in.
 */
package com.huawei.ott.sqm.bean;

public class SQMDataPick
{
    private int initBufferDelay;
    
    private long stallingCount;
    
    private long stallingDuration;
    
    private UvMosInfo uvMosInfo;
    
    public int getInitBufferDelay() {
        return initBufferDelay;
    }
    
    public long getStallingCount() {
        return stallingCount;
    }
    
    public long getStallingDuration() {
        return stallingDuration;
    }
    
    public UvMosInfo getUvMosInfo() {
        return uvMosInfo;
    }
    
    public void setInitBufferDelay(int initBufferDelay) {
        this.initBufferDelay = initBufferDelay;
    }
    
    public void setStallingCount(long stallingCount) {
        this.stallingCount = stallingCount;
    }
    
    public void setStallingDuration(long stallingDuration) {
        this.stallingDuration = stallingDuration;
    }
    
    public void setUvMosInfo(UvMosInfo uvMosInfo) {
        this.uvMosInfo = uvMosInfo;
    }
    
}
