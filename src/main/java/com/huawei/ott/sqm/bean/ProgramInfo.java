package com.huawei.ott.sqm.bean;

/**
 * Full per-playback report. Most fields have only setters, so this class is filled in before it is
 * passed on, rather than read back field by field.
 */
public class ProgramInfo
{
    /*
     * 当前播放码率
     */
    private int bitrate;

    // 内容ID，VOD/Catch-up/E_VOD/Replay/UGC：ContentID
    // YouTube：VideoID，标识播放内容
    private String contentId;

    /*
     * 	stream标识流媒体协议，1-TCP 2-UDP。
     * 	download标识下载协议，1-HTTP 2-UDP
     * 	HAS是基于http的流媒体视频技术，取值1-6
     *  
     */
    private int protocol;

    private String streamIP;

    private int streamPort;

    private String receiveIP;

    private int receivePort;

    // 起始时间戳
    private long startTime;

    // 总流量，为保证播放完成后的统计，时长为实际时长
    private int streamLength;

    /*
     * 播放结果
     * 0- 中断，1- 成功，2- 失败
     * 3- 预期中断（伪中断），4- 正常结束
     */
    private int result;

    // VOD/Catch-up/E_VOD/UGC：URL
    // YouTube：VideoURL
    private String URL;

    // 播放结束时间戳
    private long endTime;

    private int videoWidth;

    private int videoHight;

    /*
     * VCE_MPEG2/FFMPEG/
     * VCE_H.264/MPEG4/
     * VCE_H.264/MPEG4/
     * VCE_VC-1_Advanced/
     * VCE_VC-1_Simple_Main/
     * VCE_Real_Media/
     * VCE_VP8
     */
    private String videoCodec;

    // 视频文件的帧率
    private int videoFrameRate;

    // 播放结果描述[ASCII码]
    private String errorDesc;

    // 播放标识，Guid全局唯一标识
    private String playbackID;

    /**
     * The s-prefixed histograms and session values are set as separate pairs; nothing here keeps
     * them consistent with each other.
     */
    private String sQualityHistogram;

    private String sViewHistogram;

    private String sInteractionHistogram;

    private float sQualitySession;

    private float sViewSession;

    private float sInteractionSession;

    private String playDurationHistogram;

    /**
     * Upper-case fields are assigned without this, because their setter parameters are lowercase
     * variants.
     */
    private String MOSHistogram;

    /*
     * EPG IP地址，IP形式：0xAAAAAAAA
     */
    private String epgIP;

    // 业务服务器的响应结果（0-中断 1-完成 2-失败）
    private int epgResult;

    // EPG请求到请求完成的整个间隔时间，从请求开始到MP、EPG或过程出现错误为止的间隔时间
    private int epgDelay;

    /**
     * MOS session and average are independent floats; the average is not derived from the
     * histogram here.
     */
    private float MOSSession;

    private float MOSAvg;

    // 所有播放，离过时间（不包括退后台累计播放和软件退出时间）
    private int playDuration;

    // 网络中断时恢复距离用户触发距离
    private int badDuration;

    private String profileEvent;

    // 初始只要是有DownloadSpeed，对该参数即初始化为真。主要遇当前数值为0的情况，只报0。
    private int downloadSpeed;

    private String downloadSpeedHistogram;

    private int stallingCount;

    private int stallingDuration;

    private int initDownloadSpeed;

    // 播放器请求到首次完成渲染的间隔时间，从快起迷宫开始请求到播放器第一帧渲染完成的间隔时间
    private int initBufferDelay;

    private String stallingHistogram;

    // Event Log：用于分析卡顿发生位置
    private String eventLog;

    // 分析启动时间的事例日志 例如 361（左边） 8（右边）361 9 361 247 8：单位：毫秒
    private String startupEvent;

    private String videoQuality;

    // 用户设置的码率，如果用户选择了auto，传“auto”
    private String videoQualitySetByUser;

    private int accessDelay;

    // 快退和快进只报分拖动的位置，同一网络下位置不一致的一拖多次，此处暂无更好的方法
    private int seekCount;

    private int seekDuration;

    private int pauseCount;

    private int pauseDuration;

    private int backgroundCount;

    private int backgroundDuration;

    // 记录同策略下仅仅是网络中断，因此卡顿报中断卡顿位置
    private String stallingTrack;

    private int redirectTimes;

    // 首帧上屏复时延
    private int playoutDelay;

    /**
     * Free-form String, not checked against any set of values.
     */
    private String serviceType;
 
    /**
     * @return bitrate：当前播放码率、比特率/码率
     */
    public int getBitrate()
    {
        return bitrate;
    }

    /**
     * @return contentId：内容ID，VOD/Catch-up/E_VOD/Replay/UGC：ContentID
     *         YouTube：VideoID，标识播放内容
     */
    public String getContentId()
    {
        return contentId;
    }

    /**
     * @return endTime：播放结束时间戳
     */
    public long getEndTime()
    {
        return endTime;
    }

    /**
     * @return result：播放结果（0- 中断，1- 成功，2- 失败，3- 预期中断（伪中断），4- 正常结束）
     */
    public int getResult()
    {
        return result;
    }

    /**
     * @return startTime：起始时间戳
     */
    public long getStartTime()
    {
        return startTime;
    }

    /**
     * @return URL：URL：VOD/Catch-up/E_VOD/UGC：URL YouTube：VideoURL
     */
    public String getURL()
    {
        return URL;
    }

    /**
     * @return videoCodec：视频编码格式：VCE_MPEG2/FFMPEG;
     *         VCE_H.264/MPEG4; VCE_H.264/MPEG4; VCE_VC-1_Advanced;
     *         VCE_VC-1_Simple_Main; VCE_Real_Media; VCE_VP8
     */
    public String getVideoCodec()
    {
        return videoCodec;
    }


	/**
	 * @param accessDelay 要设置的 accessDelay
	 */
	public void setAccessDelay(int accessDelay)
	{
		this.accessDelay = accessDelay;
	}

	
	/**
	 * @param backgroundCount 要设置的 backgroundCount
	 */
	public void setBackgroundCount(int backgroundCount)
	{
		this.backgroundCount = backgroundCount;
	}
	
	/**
	 * @param backgroundDuration 要设置的 backgroundDuration
	 */
	public void setBackgroundDuration(int backgroundDuration)
	{
		this.backgroundDuration = backgroundDuration;
	}
	
	/**
	 * @param badDuration 要设置的 badDuration
	 */
	public void setBadDuration(int badDuration)
	{
		this.badDuration = badDuration;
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
	 * @param downloadSpeed 要设置的 downloadSpeed
	 */
	public void setDownloadSpeed(int downloadSpeed)
	{
		this.downloadSpeed = downloadSpeed;
	}
	
	/**
	 * @param downloadSpeedHistogram 要设置的 downloadSpeedHistogram
	 */
	public void setDownloadSpeedHistogram(String downloadSpeedHistogram)
	{
		this.downloadSpeedHistogram = downloadSpeedHistogram;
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
	 * @param epgDelay 要设置的 epgDelay
	 */
	public void setEpgDelay(int epgDelay)
	{
		this.epgDelay = epgDelay;
	}
	
	/**
	 * @param epgIP 要设置的 epgIP
	 */
	public void setEpgIP(String epgIP)
	{
		this.epgIP = epgIP;
	}
	
	/**
	 * @param epgResult 要设置的 epgResult
	 */
	public void setEpgResult(int epgResult)
	{
		this.epgResult = epgResult;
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
	 * @param eventLog 要设置的 eventLog
	 */
	public void setEventLog(String eventLog)
	{
		this.eventLog = eventLog;
	}

	/**
	 * @param initBufferDelay 要设置的 initBufferDelay
	 */
	public void setInitBufferDelay(int initBufferDelay)
	{
		this.initBufferDelay = initBufferDelay;
	}
	
	/**
	 * @param initDownloadSpeed 要设置的 initDownloadSpeed
	 */
	public void setInitDownloadSpeed(int initDownloadSpeed)
	{
		this.initDownloadSpeed = initDownloadSpeed;
	}
	
	/**
	 * @param mOSAvg 要设置的 mOSAvg
	 */
	public void setMOSAvg(float mOSAvg)
	{
		MOSAvg = mOSAvg;
	}
	
	/**
	 * @param mOSHistogram 要设置的 mOSHistogram
	 */
	public void setMOSHistogram(String mOSHistogram)
	{
		MOSHistogram = mOSHistogram;
	}
	
	/**
	 * @param mOSSession 要设置的 mOSSession
	 */
	public void setMOSSession(float mOSSession)
	{
		MOSSession = mOSSession;
	}
	
	/**
	 * @param pauseCount 要设置的 pauseCount
	 */
	public void setPauseCount(int pauseCount)
	{
		this.pauseCount = pauseCount;
	}
	
	/**
	 * @param pauseDuration 要设置的 pauseDuration
	 */
	public void setPauseDuration(int pauseDuration)
	{
		this.pauseDuration = pauseDuration;
	}
	
	/**
	 * @param playDuration 要设置的 playDuration
	 */
	public void setPlayDuration(int playDuration)
	{
		this.playDuration = playDuration;
	}
	
	/**
	 * @param playDurationHistogram 要设置的 playDurationHistogram
	 */
	public void setPlayDurationHistogram(String playDurationHistogram)
	{
		this.playDurationHistogram = playDurationHistogram;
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
	 * @param playoutDelay 要设置的 playoutDelay
	 */
	public void setPlayoutDelay(int playoutDelay)
	{
		this.playoutDelay = playoutDelay;
	}
	
	/**
	 * @param profileEvent 要设置的 profileEvent
	 */
	public void setProfileEvent(String profileEvent)
	{
		this.profileEvent = profileEvent;
	}

	
	/**
	 * @param protocol 要设置的 protocol
	 */
	public void setProtocol(int protocol)
	{
		this.protocol = protocol;
	}
	
	/**
	 * @param receiveIP 要设置的 receiveIP
	 */
	public void setReceiveIP(String receiveIP)
	{
		this.receiveIP = receiveIP;
	}
	
	/**
	 * @param receivePort 要设置的 receivePort
	 */
	public void setReceivePort(int receivePort)
	{
		this.receivePort = receivePort;
	}
	/**
	 * @param redirectTimes 要设置的 redirectTimes
	 */
	public void setRedirectTimes(int redirectTimes)
	{
		this.redirectTimes = redirectTimes;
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
	 * @param sInteractionHistogram 要设置的 sInteractionHistogram
	 */
	public void setSInteractionHistogram(String sInteractionHistogram)
	{
		this.sInteractionHistogram = sInteractionHistogram;
	}

	
	/**
	 * @param sInteractionSession 要设置的 sInteractionSession
	 */
	public void setSInteractionSession(float sInteractionSession)
	{
		this.sInteractionSession = sInteractionSession;
	}

	/**
	 * @param qualityHistogram 要设置的 qualityHistogram
	 */
	public void setSQualityHistogram(String qualityHistogram)
	{
		sQualityHistogram = qualityHistogram;
	}

	/**
	 * @param sQualitySession 要设置的 sQualitySession
	 */
	public void setSQualitySession(float sQualitySession)
	{
		this.sQualitySession = sQualitySession;
	}
	
	/**
	 * @param viewHistogram 要设置的 viewHistogram
	 */
	public void setSViewHistogram(String viewHistogram)
	{
		sViewHistogram = viewHistogram;
	}
	
	/**
	 * @param sViewSession 要设置的 sViewSession
	 */
	public void setSViewSession(float sViewSession)
	{
		this.sViewSession = sViewSession;
	}
	
	/**
	 * @param seekCount 要设置的 seekCount
	 */
	public void setSeekCount(int seekCount)
	{
		this.seekCount = seekCount;
	}
	
	/**
	 * @param seekDuration 要设置的 seekDuration
	 */
	public void setSeekDuration(int seekDuration)
	{
		this.seekDuration = seekDuration;
	}
	
	/**
	 * @param serviceType 要设置的 serviceType
	 */
	public void setServiceType(String serviceType)
	{
		this.serviceType = serviceType;
	}
	
	/**
	 * @param stallingCount 要设置的 stallingCount
	 */
	public void setStallingCount(int stallingCount)
	{
		this.stallingCount = stallingCount;
	}
	
	/**
	 * @param stallingDuration 要设置的 stallingDuration
	 */
	public void setStallingDuration(int stallingDuration)
	{
		this.stallingDuration = stallingDuration;
	}
	
	/**
	 * @param stallingHistogram 要设置的 stallingHistogram
	 */
	public void setStallingHistogram(String stallingHistogram)
	{
		this.stallingHistogram = stallingHistogram;
	}
	
	/**
	 * @param stallingTrack 要设置的 stallingTrack
	 */
	public void setStallingTrack(String stallingTrack)
	{
		this.stallingTrack = stallingTrack;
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
	 * @param startupEvent 要设置的 startupEvent
	 */
	public void setStartupEvent(String startupEvent)
	{
		this.startupEvent = startupEvent;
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
        this.videoFrameRate = videoFrameRate;
    }

	/**
	 * @param videoHight 要设置的 videoHight
	 */
	public void setVideoHight(int videoHight)
	{
		this.videoHight = videoHight;
	}

	
	/**
	 * @param videoQuality 要设置的 videoQuality
	 */
	public void setVideoQuality(String videoQuality)
	{
		this.videoQuality = videoQuality;
	}
	
	/**
	 * @param videoQualitySetByUser 要设置的 videoQualitySetByUser
	 */
	public void setVideoQualitySetByUser(String videoQualitySetByUser)
	{
		this.videoQualitySetByUser = videoQualitySetByUser;
	}
	/**
     * @param videoWidth
     *            要设置的 videoWidth
     */
    public void setVideoWidth(int videoWidth)
    {
        this.videoWidth = videoWidth;
    }

	
	
}
