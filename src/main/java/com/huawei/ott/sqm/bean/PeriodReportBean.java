package com.huawei.ott.sqm.bean;

public class PeriodReportBean
{
    /**
     * Frame rate used whenever the stored value is below 1.
     */
    private final static int DEFAULTFRAMERATE = 30;

    private String URL;

    private int bitrate;

    /**
     * 表示点播(Video On demand)/直播(Video Live broadcast)/时移(Video Time-shift)
     */
    private int playType;

    private String contentId;

    private String streamIP;

    private int streamPort;

    /**
     * Start and end are longs; this class does not check that endTime is not before startTime.
     */
    private long startTime;
    // 总流量，为保证播放完成后的统计，时长为实际时长
    private int streamLength;

    /**
     * 播放结果
     * 
     */
    private int result;

    private int videoWidth;

    /**
     * The name is used as spelled; the setter and getter follow it.
     */
    private int videoHight;

    private int videoFrameRate;

    private String videoCodec;

    private long endTime;

    /**
     * 播放结果描述[ASCII码]
     */
    private String errorDesc;

    private String playbackID;

    /**
     * @return bitrate：比特率/码率
     */
    public int getBitrate()
    {
        return bitrate;
    }

    /**
     * @return contentId：VOD/Catch-up/E_VOD/Replay/UGC：ContentID YouTube：VideoID
     */
    public String getContentId()
    {
        return contentId;
    }

    /**
     * @return endTime
     */
    public long getEndTime()
    {
        return endTime;
    }

    /**
     * @return errorDesc：播放结果描述[ASCII码]
     */
    public String getErrorDesc()
    {
        return errorDesc;
    }

    /**
     * @return playType：表示点播(Video On demand)/直播(Video Live broadcast)/时移(Video
     *         Time-shift)
     */
    public int getPlayType()
    {
        return playType;
    }

    /**
     * @return playbackID
     */
    public String getPlaybackID()
    {
        return playbackID;
    }

    /**
     * @return result：播放结果
     */
    public int getResult()
    {
        return result;
    }

    /**
     * @return startTime
     */
    public long getStartTime()
    {
        return startTime;
    }

    /**
     * @return streamIP
     */
    public String getStreamIP()
    {
        return streamIP;
    }

    /**
     * @return streamLength：总流量，为保证播放完成后的统计，时长为实际时长
     */
    public int getStreamLength()
    {
        return streamLength;
    }

    /**
     * @return streamPort
     */
    public int getStreamPort()
    {
        return streamPort;
    }

    /**
     * @return URL：VOD/Catch-up/E_VOD/UGC：URL YouTube：VideoURL
     */
    public String getURL()
    {
        return URL;
    }

    /**
     * @return videoCodec：
     *         MPEG2/FFMPEG/H.264/MPEG4/H.264/MPEG4/VC-1_Advanced/VC-1_
     *         Simple_Main/Real_Media/VP8
     */
    public String getVideoCodec()
    {
        return videoCodec;
    }

    /**
     * @return videoFrameRate：视频文件的帧率，小于1时取默认值
     */
    public int getVideoFrameRate()
    {
        // This getter writes back the default, so after the first read a stored 0 or a negative
        // value becomes 30 for good. Example: a value of 0 reads as 30 and stays 30.
        if (videoFrameRate < 1)
        {
            videoFrameRate = DEFAULTFRAMERATE;
        }
        return videoFrameRate;
    }

    /**
     * @return videoHight：视频文件的高度（分辨率）
     */
    public int getVideoHight()
    {
        return videoHight;
    }

    /**
     * @return videoWidth：视频文件的宽度（分辨率）
     */
    public int getVideoWidth()
    {
        return videoWidth;
    }

    /**
     * @param bitrate
     *            要设置的 bitrate
     */
    public void setBitrate(int bitrate)
    {
        this.bitrate = bitrate;
    }

    /**
     * @param contentId
     *            要设置的 contentId
     */
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    /**
     * @param endTime
     *            要设置的 endTime
     */
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    /**
     * @param errorDesc
     *            要设置的 errorDesc
     */
    public void setErrorDesc(String errorDesc)
    {
        this.errorDesc = errorDesc;
    }

    /**
     * @param playType
     *            要设置的 playType
     */
    public void setPlayType(int playType)
    {
        this.playType = playType;
    }

    /**
     * @param playbackID
     *            要设置的 playbackID
     */
    public void setPlaybackID(String playbackID)
    {
        this.playbackID = playbackID;
    }

    /**
     * @param result
     *            要设置的 result
     */
    public void setResult(int result)
    {
        this.result = result;
    }

    /**
     * @param startTime
     *            要设置的 startTime
     */
    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    /**
     * @param streamIP
     *            要设置的 streamIP
     */
    public void setStreamIP(String streamIP)
    {
        this.streamIP = streamIP;
    }

    /**
     * @param streamLength
     *            要设置的 streamLength
     */
    public void setStreamLength(int streamLength)
    {
        this.streamLength = streamLength;
    }

    /**
     * @param streamPort
     *            要设置的 streamPort
     */
    public void setStreamPort(int streamPort)
    {
        this.streamPort = streamPort;
    }

    /**
     * @param URL
     *            要设置的 URL
     */
    public void setURL(String URL)
    {
        this.URL = URL;
    }

    /**
     * @param videoCodec
     *            要设置的 videoCodec
     */
    public void setVideoCodec(String videoCodec)
    {
        this.videoCodec = videoCodec;
    }

    /**
     * @param videoFrameRate
     *            要设置的 videoFrameRate
     */
    public void setVideoFrameRate(int videoFrameRate)
    {
        // Any value is accepted here, and values below 1 are only replaced when read.
        this.videoFrameRate = videoFrameRate;
    }

    /**
     * @param videoHight
     *            要设置的 videoHight
     */
    public void setVideoHight(int videoHight)
    {
        this.videoHight = videoHight;
    }

    /**
     * @param videoWidth
     *            要设置的 videoWidth
     */
    public void setVideoWidth(int videoWidth)
    {
        this.videoWidth = videoWidth;
    }

    /**
     * Result codes for the result field. The value 3 is not defined in this set.
     */
    public static interface Result
    {
        // 播放结果( 0-中断 1-成功 2-失败 4-正常结束 5-缓冲未播放完退出)
        int RESULT_ABANDON = 0;

        int RESULT_SUCCESS = 1;

        int RESULT_FAILED = 2;

        int RESULT_END = 4;

        /**
         * Separate from RESULT_ABANDON so that an exit during buffering can be told apart from a
         * plain interruption.
         */
        int RESULT_ABANDON_BUFERING = 5;
    }
}
