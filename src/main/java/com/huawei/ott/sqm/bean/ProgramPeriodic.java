package com.huawei.ott.sqm.bean;

/**
 * Periodic snapshot of a playback. It carries both getters and setters, so it can be read back and
 * forwarded.
 */
public class ProgramPeriodic
{

    private String URL;

    private int bitrate;

    /*
     * stream标识流媒体协议，1-TCP 2-UDP。 download标识下载协议，1-HTTP 2-UDP
     */
    private int protocol;

    private String serviceType;

    private String streamIP;

    private int streamPort;

    private String receiveIP;

    private int receivePort;

    private long startTime;

    private long endTime;

    private String contentId;

    // 所有播放，离线时间（不包括退后台累计遇上软件退出时间）秒
    private int playDuration;

    // 网络中断到退复结束距离用户播放
    private int badDuration;

    private String MOSHistogram;

    /**
     * Set independently of MOSHistogram; this class does not derive one from the other.
     */
    private float MOSAvg;

    /*
     * 初始只要是有DownloadSpeed，对该参数即初始化为真。主要遇当前数值为0的情况，只报0。
     */
    private int downloadSpeed;

    private String downloadSpeedHistogram;

    // 卡顿次数
    private int stallingCount;

    // 卡顿时间
    private int stallingDuration;

    /**
     * Parameters named histogram in the s-prefixed setters assign their fields without this.
     */
    private String sQualityHistogram;
    
    private String sViewHistogram;
    
    private String sInteractionHistogram;

    private String playDurationHistogram;

    private String stallingHistogram;

    private String playbackID;

    /**
     * @return bitrate：当前播放码率、比特率/码率
     */
    public int getBitrate()
    {
        return bitrate;
    }

    /**
     * @return contentId：内容ID，VOD/Catch-up/E_VOD/Replay/UGC：ContentID
     *         YouTube：VideoID，标识播放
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
	 * @return badDuration
	 */
	public int getBadDuration()
	{
		return badDuration;
	}
	
	/**
	 * @param bitrate 要设置的 bitrate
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
	 * @return downloadSpeed
	 */
	public int getDownloadSpeed()
	{
		return downloadSpeed;
	}
	
	/**
	 * @return downloadSpeedHistogram
	 */
	public String getDownloadSpeedHistogram()
	{
		return downloadSpeedHistogram;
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
	 * @return mOSAvg
	 */
	public float getMOSAvg()
	{
		return MOSAvg;
	}
	
	/**
	 * @return mOSHistogram
	 */
	public String getMOSHistogram()
	{
		return MOSHistogram;
	}
	/**
	 * @return playDuration
	 */
	public int getPlayDuration()
	{
		return playDuration;
	}
	

	/**
	 * Returns the raw string, which may be null if it was never set.
	 */
	public String getPlayDurationHistogram()
	{
		return playDurationHistogram;
	}
	
	/**
	 * @return protocol
	 */
	public int getProtocol()
	{
		return protocol;
	}
	
	/**
	 * @return receiveIP
	 */
	public String getReceiveIP()
	{
		return receiveIP;
	}
	
	/**
	 * @return receivePort
	 */
	public int getReceivePort()
	{
		return receivePort;
	}
	
	/**
	 * @return sInteractionHistogram
	 */
	public String getSInteractionHistogram()
	{
		return sInteractionHistogram;
	}
	
	/**
	 * @return sQualityHistogram
	 */
	public String getSQualityHistogram()
	{
		return sQualityHistogram;
	}
	
	/**
	 * @return sViewHistogram
	 */
	public String getSViewHistogram()
	{
		return sViewHistogram;
	}
	
	/**
	 * @return {@link #serviceType}
	 */
	public String getServiceType()
	{
		return serviceType;
	}
	
	/**
	 * @return stallingCount
	 */
	public int getStallingCount()
	{
		return stallingCount;
	}
	
	/**
	 * @return stallingDuration
	 */
	public int getStallingDuration()
	{
		return stallingDuration;
	}
	
	/**
	 * @return stallingHistogram
	 */
	public String getStallingHistogram()
	{
		return stallingHistogram;
	}
	
	/**
	 * @return streamIP
	 */
	public String getStreamIP()
	{
		return streamIP;
	}
	
	/**
	 * @return streamPort
	 */
	public int getStreamPort()
	{
		return streamPort;
	}

	/**
	 * @param badDuration 要设置的 badDuration
	 */
	public void setBadDuration(int badDuration)
	{
		this.badDuration = badDuration;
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
	 * @return playbackID
	 */
	public String getPlaybackID()
	{
		return playbackID;
	}

	/**
	 * @param playbackID 要设置的 playbackID
	 */
	public void setPlaybackID(String playbackID)
	{
		this.playbackID = playbackID;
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
	 * @param sInteractionHistogram 要设置的 sInteractionHistogram
	 */
	public void setSInteractionHistogram(String sInteractionHistogram)
	{
		this.sInteractionHistogram = sInteractionHistogram;
	}
	
	/**
	 * @param histogram 要设置的 histogram
	 */
	public void setSQualityHistogram(String histogram)
	{
		sQualityHistogram = histogram;
	}
	

	/**
	 * @param histogram 要设置的 histogram
	 */
	public void setSViewHistogram(String histogram)
	{
		sViewHistogram = histogram;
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

}
