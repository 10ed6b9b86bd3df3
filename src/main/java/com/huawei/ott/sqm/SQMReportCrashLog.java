package com.huawei.ott.sqm;

/**
 * SQM crash log report data class.
 *
 */
public class SQMReportCrashLog
{
    /**
     * Client's device identifier, for example:
     * <ul>
     * <li>testdata1_0</li>
     * </ul>
     */
    private String deviceId;
    
    /**
     * account
     */
    private String subscriberId;

    /**
     * client version
     */
    private String clientVersion;

    /**
     * CrashCause
     */
    private String crashCause;

    /**
     * Crash time
     */
    private String crashTime;
    
    /**
     * Device model
     */
    private String deviceModel;
    
    /**
     * Device OS
     */
    private String deviceOS;
    
    /**
     * Crash Level
     */
    private String crashLevel;
    
    /**
     * Boot time
     */
    private String bootTime;
    
    /**
     * Get deviceId.
     * @return String deviceId
     * @see #setDeviceId(String)
     */
    public String getDeviceId()
    {
        return deviceId;
    }
    
    /**
     * Set deviceId.
     * @param deviceId String
     * @see #getDeviceId()
     */
    public void setDeviceId(String deviceId)
    {
        // The device identifier is stored as given. Null is accepted.
        this.deviceId = deviceId;
    }
    
    /**
     * Get subscriberId.
     * @return String subscriberId
     * @see #setSubscriberId(String)
     */
    public String getSubscriberId()
    {
        return subscriberId;
    }
    
    /**
     * Set subscriberId.
     * @param subscriberId String
     * @see #getSubscriberId()
     */
    public void setSubscriberId(String subscriberId)
    {
        // The account is stored without validation.
        this.subscriberId = subscriberId;
    }

    /**
     * get ClientVersion 
     * @return clientVersion String
     * @see #setClientVersion(String)
     */
    public String getClientVersion()
    {
        return clientVersion;
    }

    /**
     *  set ClientVersion 
     * @param clientVersion String
     * @see #getClientVersion() 
     */
    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }

    /**
     * get crashCause 
     * @return crashCause String
     * @see #setCrashCause(String)
     */
    public String getCrashCause()
    {
        return crashCause;
    }

    /**
     * set crashCause
     * @param crashCause String
     * @see #getCrashCause()
     */
    public void setCrashCause(String crashCause)
    {
        // The cause is free text and is stored unchanged.
        this.crashCause = crashCause;
    }

    /**
     * get crashTime 
     * @return crashTime String
     * @see #setCrashTime(String)
     */
    public String getCrashTime()
    {
        return crashTime;
    }

    /**
     * set crashTime
     * @param crashTime String
     * @see #getCrashTime()
     */
    public void setCrashTime(String crashTime)
    {
        // The crash time is kept as text. Its format is whatever the caller supplies, and it is
        // not parsed here.
        this.crashTime = crashTime;
    }

    /**
     * get deviceModel 
     * @return deviceModel String
     * @see #setDeviceModel(String)
     */
    public String getDeviceModel()
    {
        return deviceModel;
    }

    /**
     * set deviceModel
     * @param deviceModel String
     * @see #getDeviceModel()
     */
    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    /**
     * get deviceOS 
     * @return deviceOS String
     * @see #setDeviceOS(String)
     */
    public String getDeviceOS()
    {
        return deviceOS;
    }

    /**
     * set deviceOS
     * @param deviceOS String
     * @see #getDeviceOS()
     */
    public void setDeviceOS(String deviceOS)
    {
        this.deviceOS = deviceOS;
    }

    /**
     * get crashLevel 
     * @return crashLevel String
     * @see #setCrashLevel(String)
     */
    public String getCrashLevel()
    {
        return crashLevel;
    }

    /**
     * set crashLevel
     * @param crashLevel String
     * @see #getCrashLevel()
     */
    public void setCrashLevel(String crashLevel)
    {
        // The level is a String, so no numeric ordering is applied.
        this.crashLevel = crashLevel;
    }

    /**
     * get bootTime 
     * @return bootTime String
     * @see #setBootTime(String)
     */
    public String getBootTime()
    {
        return bootTime;
    }

    /**
     * set bootTime
     * @param bootTime String
     * @see #getBootTime()
     */
    public void setBootTime(String bootTime)
    {
        // The boot time is text like crashTime, so both should use the same format to be
        // comparable.
        this.bootTime = bootTime;
    }
}
