package com.huawei.ott.sqm;

import com.huawei.ott.sqm.bean.HAS;
import com.huawei.ott.sqm.bean.Media;
import com.huawei.ott.sqm.bean.UvMOS;

import java.util.List;

/**
 * SQM real time report data class.
 *
 */
public class SQMRealtimeReportData
{
    /**
     * Client's device identifier, for example:
     * <ul>
     * <li>testdata1_0</li>
     * </ul>
     */
    private String deviceId;
    /**
     * UvMOS.
     */
    private UvMOS uvMOS;
    /**
     * HAS.
     */
    private List<HAS> hasList;
    /**
     * UTC timestamp (ms), for example:
     * <ul>
     * <li>1454487919000</li>
     * </ul>
     */
    private long timestamp;
    /**
     * MEDIA.
     */
    private Media media;

    /**
     * get media info
     * @return Media get media info
     * @see #setMedia(Media)
     */
    public Media getMedia()
    {
        return media;
    }
    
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
     * Get hasList.
     * @return List<HAS> hasList 
     * @see #setHasList(List)
     */
    public List<HAS> getHasList()
    {
        // The stored list itself is returned, so changes by callers are visible here.
        return hasList;
    }
    
    /**
     * Get timestamp.
     * @return long timestamp 
     * @see #setTimestamp(long)
     */
    public long getTimestamp()
    {
        return timestamp;
    }
    
    /**
     * Get uvMOS.
     * @return UvMOS uvMOS 
     * @see #setUvMOS(UvMOS)
     */
    public UvMOS getUvMOS()
    {
        return uvMOS;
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
     * Set hasList.
     * @param hasList List<HAS>
     * @see #getHasList()
     */
    public void setHasList(List<HAS> hasList)
    {
        // The list reference is kept and not copied.
        this.hasList = hasList;
    }

    /**
     * set media 
     * @param media Media
     */
    public void setMedia(Media media)
    {
        this.media = media;
    }

    /**
     * Set timestamp.
     * @param timestamp long
     * @see #getTimestamp()
     */
    public void setTimestamp(long timestamp)
    {
        // The value is in milliseconds since the epoch, e.g. 1454487919000.
        this.timestamp = timestamp;
    }
    
    /**
     * Set uvMOS.
     * @param uvMOS UvMOS
     * @see #getUvMOS()
     */
    public void setUvMOS(UvMOS uvMOS)
    {
        // Null is accepted and kept.
        this.uvMOS = uvMOS;
    }

    
}
