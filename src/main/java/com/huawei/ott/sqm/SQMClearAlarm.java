package com.huawei.ott.sqm;

/**
 * SQM clear alarm data class.
 *
 */
public class SQMClearAlarm
{
	/**
	 * Identifies the number of each type of failure (push streaming, media continuity and 
	 * application interface failure) generated on the client. For details, see the type description 
	 * of DetectType.
	 */
	private int alarmId;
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
	 * Identifies the type of failure recovered.
	 */
	private int detectType;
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
     * Get alarmId.
     * @return int alarmId 
     * @see #setAlarmId(int)
     */
    public int getAlarmId()
    {
        // With detectType, this identifies which alarm is being cleared. The value is not checked
        // against DetectType.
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
     * Get timestamp.
     * @return long 
     * @see #setTimestamp(long)
     */
    public long getTimestamp()
    {
        return timestamp;
    }
    
    /**
     * Set alarmId.
     * @param alarmId int
     * @see #getAlarmId()
     */
    public void setAlarmId(int alarmId)
    {
        // The value is stored as given. DetectType defines only 1 (continuity) and 2.
        this.alarmId = alarmId;
    }
    
    /**
     * Set alarmLevel.
     * @param alarmLevel int
     * @see #getAlarmLevel()
     */
    public void setAlarmLevel(int alarmLevel)
    {
        // No range check is made, so values outside 1 to 3 are kept unchanged.
        this.alarmLevel = alarmLevel;
    }
    
    /**
     * Set alarmSN.
     * @param alarmSN int
     * @see #getAlarmSN()
     */
    public void setAlarmSN(int alarmSN)
    {
        // The sequence number separates alarms of the same type and is stored without validation.
        this.alarmSN = alarmSN;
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
        // Null or empty identifiers are stored without complaint.
        this.deviceId = deviceId;
    }
    
    /**
     * Set timestamp.
     * @param timestamp long
     * @see #getTimestamp()
     */
    public void setTimestamp(long timestamp)
    {
        // The value is in milliseconds since the epoch, e.g. 1454487919000. Passing seconds would
        // place the alarm in early 1970.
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
