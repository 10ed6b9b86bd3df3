package com.huawei.ott.sqm;

/**
 * SQM report alarm data class.
 *
 */
public class SQMReportAlarm
{
	/**
	 * Identifies the number of each type of failure (push streaming, media continuity and 
	 * application interface failure) generated on the client. For details, see the type description 
	 * of DetectType.
	 */
	private int alarmId;
	/**
	 * Identifies the type of failure.
	 */
	private int detectType;
	/**
	 * Identifies the fault level for the corresponding failure ID:
	 * <ul>
	 * <li>1: The severity is critical (alarm level is low).</li>
	 * <li>2: The severity is major alarm (alarm level is median).</li>
	 * <li>3: The severity is general alarm (alarm level is high).</li>
	 * </ul>
	 */
	private int alarmLevel;
	/**
	 * Distinguishes faults of the same type based on the fault sequence number, which helps locate faults.
	 */
	private int alarmSN;

	/**
	 * Client's device identifier, for example:
	 * <ul>
	 * <li>testdata1_0</li>
	 * </ul>
	 */
	private String deviceId;

	/**
	 * UTC timestamp (ms), for example:
	 * <ul>
	 * <li>1454487919000</li>
	 * </ul>
	 */
	private long timestamp;
	/**
	 * Identifies the service type.
	 * 1. ACS: ACS server  
     * 2. EPG: EPG server 
     * 3. AUTH: Authentication server 
     * 4. DNS: Domain name resolution  
     * 5. LIVETV: Live TV service
     * 6. Other: To be defined
	 */
	private String serviceType;
	/**
	 * Identifies the length of data detected if the fault type is continuity failure. This field is valid only 
	 * when the alarm type is continuity failure, for example:
	 * <ul>
	 * <li>154</li>
	 * </ul>
	 */
	private int detectLength;
	/**
	 * Media sequence number. This field applies only to HTTP-based streaming media services. 
	 * The parameter is 16-bit signed numbers ranging from 0 to 65535.
	 */
	private int index;
	/**
	 * Streaming media protocol type:
     * <ul>
     * <li>10: UDP</li>
     * <li>14: RTP</li>
     * <li>18: RTCP</li>
     * <li>6: TCP</li>
     * <li>26: RTSP</li>
     * <li>30: HTTP</li>
     * <li>34: MMS</li>
     * <li>35: RTMP</li>
     * <li>255: Other</li>
     * </ul>
	 *  This field is defined uniformly by the TCP-based protocol number. 
	 *  Holes (numbers between 16 and 254) are reserved for UDP-based protocol numbers. 
	 *  This prevents confusion with TCP-based protocol numbers.
	 */
	private int protocol;
	/**
	 * Streaming media IP address of the server. This field applies only to IPv4 addresses. For example:
	 * <ul>
	 * <li>1.1.1.1</li>
	 * </ul>
	 */
	private String streamIP;
	/**
	 * Streaming media port of the server, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int streamPort;
	/**
	 * Receiving IP address of the client. This field applies only to IPv4 addresses. For example:
	 * <ul>
	 * <li>1.1.1.1</li>
	 * </ul>
	 */
	private String receiveIP;
	/**
	 * Receiving port of the client, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int receivePort;
	/**
	 * URL of the service corresponding to the failure type, for example:
	 * <ul>
	 * <li>www.example.com</li>
	 * </ul>
	 */
	private String url;
	/**
	 * Detection type.
	 * <ul>
	 * <li>1: Real-time detection</li>
	 * <li>2: Event inquiry</li>
	 * </ul>
	 */
	private int accessType;
	/**
	 * Current received signal strength, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int signalLevel;
	/**
	 * Current link rate of the device, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int linkSpeed;
	/**
	 * Current download rate of the device, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int downloadSpeed;
	/**
	 * CPU usage, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int cpuUsage;
	/**
	 * Memory usage, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int memUsage;
	/**
	 * Disk usage, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int diskUsage;
	/**
	 * Free memory, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int memRemain;
	/**
	 * Free disk space, for example:
	 * <ul>
	 * <li>123</li>
	 * </ul>
	 */
	private int diskRemain;
	/**
	 * TOP 3 processes that consume CPU resources, for example:
	 * <ul>
	 * <li>11 pname cpu 22</li>
	 * <li>22 pname cpu 11</li>
	 * <li>33 pname cpu 33</li>
	 * </ul>
	 */
	private String top3CpuProcess;
	
    /**
     * Get protocol.
     * @return int protocol 
     * @see #setProtocol(int)
     */
    public int getProtocol()
    {
        // Protocol codes include 6 for TCP, 30 for HTTP and 255 for other. Unknown values are
        // stored unchecked.
        return protocol;
    }
    
    /**
     * Get serviceType.
     * @return String serviceType 
     * @see #setServiceType(String)
     */
    public String getServiceType()
    {
        // The service type is text such as "EPG" or "DNS", not a number.
        return serviceType;
    }

    /**
     * Get StreamIP.
     * @return String StreamIP 
     * @see #setStreamIP(String)
     */
    public String getStreamIP()
    {
        return streamIP;
    }

    /**
     * Get StreamPort.
     * @return int StreamPort 
     * @see #setStreamPort(int)
     */
    public int getStreamPort()
    {
        return streamPort;
    }
    
    /**
     * Get ReceiveIP.
     * @return String receiveIP 
     * @see #setReceiveIP(String)
     */
    public String getReceiveIP()
    {
        return receiveIP;
    }

    /**
     * Get ReceivePort.
     * @return int ReceivePort 
     * @see #setReceivePort(int)
     */
    public int getReceivePort()
    {
        return receivePort;
    }
    
    /**
     * Get URL.
     * @return String URL 
     * @see #setURL(String)
     */
    public String getURL()
    {
        // The getter and setter use the name URL while the field is url.
        return url;
    }
    
    /**
     * Get accessType.
     * @return int accessType 
     * @see #setAccessType(int)
     */
    public int getAccessType()
    {
        // Here accessType is the detection mode, 1 real-time or 2 event inquiry, unlike the
        // network access code in SQMInitData.
        return accessType;
    }
    
    /**
     * Get signalLevel.
     * @return int signalLevel 
     * @see #setSignalLevel(int)
     */
    public int getSignalLevel()
    {
        return signalLevel;
    }
    
    /**
     * Get linkSpeed.
     * @return int linkSpeed 
     * @see #setLinkSpeed(int)
     */
    public int getLinkSpeed()
    {
        return linkSpeed;
    }
    
    /**
     * Get downloadSpeed.
     * @return int downloadSpeed 
     * @see #setDownloadSpeed(int)
     */
    public int getDownloadSpeed()
    {
        return downloadSpeed;
    }
    
    /**
     * Get cpuUsage.
     * @return int cpuUsage 
     * @see #setCpuUsage(int)
     */
    public int getCpuUsage()
    {
        return cpuUsage;
    }
    
    /**
     * Get memUsage.
     * @return int memUsage 
     * @see #setMemUsage(int)
     */
    public int getMemUsage()
    {
        return memUsage;
    }
    
    /**
     * Get diskUsage.
     * @return int diskUsage 
     * @see #setDiskUsage(int)
     */
    public int getDiskUsage()
    {
        return diskUsage;
    }
    
    /**
     * Get memRemain.
     * @return int memRemain 
     * @see #setMemRemain(int)
     */
    public int getMemRemain()
    {
        return memRemain;
    }
    
    /**
     * Get diskRemain.
     * @return int diskRemain 
     * @see #setDiskRemain(int)
     */
    public int getDiskRemain()
    {
        return diskRemain;
    }
    
    /**
     * Get top3CpuProcess.
     * @return String top3CpuProcess 
     * @see #setTop3CpuProcess(String)
     */
    public String getTop3CpuProcess()
    {
        return top3CpuProcess;
    }

    /**
     * Get alarmId.
     * @return int alarmId 
     * @see #setAlarmId(int)
     */
    public int getAlarmId()
    {
        return alarmId;
    }
    
    /**
     * Get alarmLevel.
     * @return int 
     * @see #setAlarmLevel(int)
     */
    public int getAlarmLevel()
    {
        return alarmLevel;
    }
    
    /**
     * Get alarmSN.
     * @return int 
     * @see #setAlarmSN(int)
     */
    public int getAlarmSN()
    {
        return alarmSN;
    }
    
    /**
     * Get detectLength.
     * @return int 
     * @see #setDetectLength(int)
     */
    public int getDetectLength()
    {
        // The length is meaningful only for continuity alarms, where detectType is 1.
        return detectLength;
    }
    
    /**
     * Get detectType.
     * @return int 
     * @see #setDetectType(int)
     */
    public int getDetectType()
    {
        return detectType;
    }
    
    /**
     * Get deviceId.
     * @return String 
     * @see #setDeviceId(String)
     */
    public String getDeviceId()
    {
        return deviceId;
    }
    
    /**
     * Get index.
     * @return int 
     * @see #setIndex(int)
     */
    public int getIndex()
    {
        // The documented range is 0 to 65535, which fits in int. The range is not enforced.
        return index;
    }
    
    /**
     * Get timestamp.
     * @return long 
     * @see #setTimestamp(long)
     */
    public long getTimestamp()
    {
        return timestamp;
    }
    
    /**
     * Set protocol.
     * @param protocol int
     * @see #getProtocol()
     */
    public void setProtocol(int protocol)
    {
        this.protocol = protocol;
    }
    /**
     * Set serviceType.
     * @param serviceType String
     * @see #getServiceType()
     */
    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }
    
    /**
     * Set StreamIP.
     * @param streamIP String
     * @see #getStreamIP()
     */
    public void setStreamIP(String streamIP)
    {
        // Only IPv4 text is expected. Nothing here checks the format.
        this.streamIP = streamIP;
    }
    
    /**
     * Set StreamPort.
     * @param streamPort int
     * @see #getStreamPort()
     */
    public void setStreamPort(int streamPort)
    {
        // Ports are kept as int without a 0 to 65535 check.
        this.streamPort = streamPort;
    }
    
    /**
     * Set ReceiveIP.
     * @param receiveIP String
     * @see #getReceiveIP()
     */
    public void setReceiveIP(String receiveIP)
    {
        this.receiveIP = receiveIP;
    }
    
    /**
     * Set receivePort.
     * @param receivePort int
     * @see #getReceivePort()
     */
    public void setReceivePort(int receivePort)
    {
        this.receivePort = receivePort;
    }
    
    /**
     * Set URL.
     * @param url String
     * @see #getURL()
     */
    public void setURL(String url)
    {
        this.url = url;
    }
    
    /**
     * Set accessType.
     * @param accessType int
     * @see #getAccessType()
     */
    public void setAccessType(int accessType)
    {
        this.accessType = accessType;
    }
    
    /**
     * Set signalLevel.
     * @param signalLevel int
     * @see #getSignalLevel()
     */
    public void setSignalLevel(int signalLevel)
    {
        this.signalLevel = signalLevel;
    }
    
    /**
     * Set linkSpeed.
     * @param linkSpeed int
     * @see #getLinkSpeed()
     */
    public void setLinkSpeed(int linkSpeed)
    {
        this.linkSpeed = linkSpeed;
    }
    
    /**
     * Set downloadSpeed.
     * @param downloadSpeed int
     * @see #getDownloadSpeed()
     */
    public void setDownloadSpeed(int downloadSpeed)
    {
        this.downloadSpeed = downloadSpeed;
    }
    
    /**
     * Set cpuUsage.
     * @param cpuUsage int
     * @see #getCpuUsage()
     */
    public void setCpuUsage(int cpuUsage)
    {
        this.cpuUsage = cpuUsage;
    }
    
    /**
     * Set memUsage.
     * @param memUsage int
     * @see #getMemUsage()
     */
    public void setMemUsage(int memUsage)
    {
        this.memUsage = memUsage;
    }
    
    /**
     * Set diskUsage.
     * @param diskUsage int
     * @see #getDiskUsage()
     */
    public void setDiskUsage(int diskUsage)
    {
        this.diskUsage = diskUsage;
    }
    
    /**
     * Set memRemain.
     * @param memRemain int
     * @see #getMemRemain()
     */
    public void setMemRemain(int memRemain)
    {
        this.memRemain = memRemain;
    }
    
    /**
     * Set diskRemain.
     * @param diskRemain int
     * @see #getDiskRemain()
     */
    public void setDiskRemain(int diskRemain)
    {
        this.diskRemain = diskRemain;
    }
    
    /**
     * Set top3CpuProcess.
     * @param top3CpuProcess String
     * @see #getTop3CpuProcess()
     */
    public void setTop3CpuProcess(String top3CpuProcess)
    {
        // The text lists up to three processes, e.g. "11 pname cpu 22", one per entry.
        this.top3CpuProcess = top3CpuProcess;
    }

    /**
     * Set alarmId.
     * @param alarmId int
     * @see #getAlarmId()
     */
    public void setAlarmId(int alarmId)
    {
        this.alarmId = alarmId;
    }
    
    /**
     * Set alarmLevel.
     * @param alarmLevel int
     * @see #getAlarmLevel()
     */
    public void setAlarmLevel(int alarmLevel)
    {
        this.alarmLevel = alarmLevel;
    }
    
    /**
     * Set alarmSN.
     * @param alarmSN int
     * @see #getAlarmSN()
     */
    public void setAlarmSN(int alarmSN)
    {
        this.alarmSN = alarmSN;
    }
    
    /**
     * Set detectLength.
     * @param detectLength int
     * @see #getDetectLength()
     */
    public void setDetectLength(int detectLength)
    {
        // Set this only for continuity alarms. For other types it is reported as stored, by
        // default 0.
        this.detectLength = detectLength;
    }
    
    /**
     * Set detectType.
     * @param detectType int
     * @see #getDetectType()
     */
    public void setDetectType(int detectType)
    {
        this.detectType = detectType;
    }
    
    /**
     * Set deviceId.
     * @param deviceId String
     * @see #getDeviceId()
     */
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    
    /**
     * Set index.
     * @param index int
     * @see #getIndex()
     */
    public void setIndex(int index)
    {
        // Applies to HTTP streaming only. Other services leave the default 0.
        this.index = index;
    }
    
    /**
     * Set timestamp.
     * @param timestamp long
     * @see #getTimestamp()
     */
    public void setTimestamp(long timestamp)
    {
        // The value is in milliseconds since the epoch.
        this.timestamp = timestamp;
    }

    /**
    *
    * detect type
    */
   public interface DetectType 
   {
       /**
        * continuity alarm
        */
       static final int CONTALARM = 1;
       
       /**
        * acm alarm
        */
       static final int ACMALARM = 2;
   }
}
