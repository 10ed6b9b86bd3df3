/*
 * Holds one playback sample: video width, height and average bitrate, a play status and a
 * timestamp. It also carries a flag saying whether the sample needs calculation, plus frame QP and
 * frame rate values. PlayStatus and NeedCalculate list the int codes that playStatus and
 * needCalculate take. The setters accept any int without checking it against these lists.
 */
package com.huawei.ott.sqm.bean;

public class SegmentInfo
{
    /**
     * 视频播放状态
     * 
     */
    public static interface PlayStatus
    {
        /**
         * Idle is -1 and the other states run from 0 to 8, then 11 for paused; 9 and 10 are not
         * defined here.
         */
        int STATE_IDLE = -1;
        
        int STATE_PLAYING = 0;
        
        int STATE_BUFFERING = 1;
        
        int STATE_BUFFERED = 2;
        
        int STATE_INIT_STALL = 3;
        
        int STATE_STALLING = 4;
        
        int STATE_STALLED = 5;
        
        int STATE_INIT_SEEK = 6;
        
        int STATE_SEEKING = 7;
        
        int STATE_SEEKED = 8;
        
        int STATE_PAUSED = 11;
    }
    
    /**
     * 是否需要计算
     * 
     */
    public static interface NeedCalculate
    {
        int NO = 0;
        
        int YES = 1;
    }
    
    private int curVideoWidth;
    
    private int curVideoHeight;
    
    private int avgVideoBitrate;
    
    /**
     * A new instance holds 0, which is STATE_PLAYING rather than STATE_IDLE, until setPlayStatus
     * is called.
     */
    private int playStatus;
    
    private int timeStamp;
    
    /**
     * Holds NeedCalculate.NO (0) or YES (1) by convention; a new instance starts at 0, which reads
     * as NO.
     */
    private int needCalculate;
    
    private double frameQPValue;
    
    private double frameRate;
    
    public int getAvgVideoBitrate()
    {
        return avgVideoBitrate;
    }
    
    public int getCurVideoHeight()
    {
        return curVideoHeight;
    }
    
    public int getCurVideoWidth()
    {
        return curVideoWidth;
    }
    
    public double getFrameQPValue()
    {
        return frameQPValue;
    }
    
    public double getFrameRate()
    {
        return frameRate;
    }
    
    public int getNeedCalculate()
    {
        return needCalculate;
    }
    
    public int getPlayStatus()
    {
        return playStatus;
    }
    
    public int getTimeStamp()
    {
        return timeStamp;
    }
    
    public void setAvgVideoBitrate(int avgVideoBitrate)
    {
        this.avgVideoBitrate = avgVideoBitrate;
    }
    
    public void setCurVideoHeight(int curVideoHeight)
    {
        this.curVideoHeight = curVideoHeight;
    }
    
    public void setCurVideoWidth(int curVideoWidth)
    {
        this.curVideoWidth = curVideoWidth;
    }
    
    public void setFrameQPValue(double frameQPValue)
    {
        this.frameQPValue = frameQPValue;
    }
    
    public void setFrameRate(double frameRate)
    {
        this.frameRate = frameRate;
    }
    
    public void setNeedCalculate(int needCalculate)
    {
        this.needCalculate = needCalculate;
    }
    
    public void setPlayStatus(int playStatus)
    {
        this.playStatus = playStatus;
    }
    
    public void setTimeStamp(int timeStamp)
    {
        this.timeStamp = timeStamp;
    }
    
}
