/*
 * Stores ten location and network attributes as strings, each null until its setter runs; nothing
 * here parses, validates or derives any value.
 */
package com.huawei.ott.sqm.bean;

public class LocationInfo
{
    /**
     * Every getter returns exactly the stored reference, so callers see whatever the last setter
     * was given, including null or empty strings.
     */
    private String imsi;
    private String cellIdentity;
    private String locationAeraCode;
    private String apn;
    /**
     * GPS coordinates are kept as strings, so no number conversion or range check happens on set
     * or get.
     */
    private String gpsLongitude;
    private String gpsLatitude;
    /**
     * cityCode, adCode, city and district are independent fields; setting one never fills in the
     * others.
     */
    private String cityCode;
    private String adCode;
    private String city;
    private String district;

	public String getAdCode()
	{
	    return adCode;
	}

	public String getApn()
	{
	    return apn;
	}

	public String getCellIdentity()
	{
	    return cellIdentity;
	}

	public String getCity()
	{
		return city;
	}

	public String getCityCode()
	{
		return cityCode;
	}
	
	public String getDistrict()
	{
		return district;
	}

	public String getGpsLatitude()
	{
	    return gpsLatitude;
	}

	public String getGpsLongitude()
	{
	    return gpsLongitude;
	}

	public String getImsi()
	{
	    return imsi;
	}

	public String getLocationAeraCode()
	{
	    return locationAeraCode;
	}

	public void setAdCode(String adCode)
	{
	    this.adCode = adCode;
	}

	public void setApn(String apn)
	{
	    this.apn = apn;
	}

	public void setCellIdentity(String cellIdentity)
	{
	    this.cellIdentity = cellIdentity;
	}

	public void setCity(String city)
	{
	    this.city = city;
	}

	public void setCityCode(String cityCode)
	{
	    this.cityCode = cityCode;
	}

	public void setDistrict(String district)
	{
	    this.district = district;
	}

	public void setGpsLatitude(String gpsLatitude)
	{
	    this.gpsLatitude = gpsLatitude;
	}

	public void setGpsLongitude(String gpsLongitude)
	{
	    this.gpsLongitude = gpsLongitude;
	}

	public void setImsi(String imsi)
	{
	    this.imsi = imsi;
	}

	public void setLocationAeraCode(String locationAeraCode)
	{
	    this.locationAeraCode = locationAeraCode;
	}

    
}
