/*
 * Carries a device and network status snapshot. It covers access type and network addresses, cell
 * and location data, and device and client identity. It also holds usage histograms and tracks for
 * CPU, RAM, signal, bandwidth, buffer and download speed, plus boot, upload and parameter
 * timestamps. Every field is a plain value set and read through its accessors, with no checks or
 * derived values. Most fields are strings, so numeric readings such as histograms and tracks
 * arrive already formatted; only diskUsage is an int, and the three times are longs. A new
 * instance has null strings and zero numbers until populated.
 */
package com.huawei.ott.sqm.bean;

public class StatusInformation
{
    private String accessType;
    
    private String adCode;
    
    private String apn;
    
    private String bufferTrack;
    
    private String cpuUsageHistogram;
    
    private String cpuUsageTrack;
    
    private String cellIdentity;
    
    private String city;
    
    private String cityCode;
    
    private String clientVersion;
    
    private String defaultGateway;
    
    private String deviceId;
    
    private String deviceModel;
    
    private String deviceOs;
    
    private String deviceSoc;
    
    private String deviceSupplier;
    
    private String deviceType;
    
    /**
     * The only int field. A fresh object reports 0, which cannot be told apart from a real zero
     * reading.
     */
    private int diskUsage;
    
    private String displaySize;
    
    private String district;
    
    private String dnsServer;
    
    private String downBandWidthHistogram;
    
    private String downloadSpeedTrack;
    
    private String edsIp;
    
    /**
     * Latitude and longitude are held as strings, so no range check or numeric parsing happens
     * here.
     */
    private String gpsLatitude;
    
    private String gpsLongitude;
    
    private String imsi;
    
    private String ipAddress;
    
    private String locationAreaCode;
    
    private String ntpServer;
    
    private long parametersTime;
    
    private String player;
    
    private String ramUsageHistogram;
    
    private String ramUsageTrack;
    
    private String rrsIp;
    
    /**
     * scheduledUploadTime, timeOfLastBoot and parametersTime are plain longs; this class attaches
     * no unit or epoch to them.
     */
    private long scheduledUploadTime;
    
    private String signalStrengthHistogram;
    
    private String signalStrengthTrack;
    
    private String subnetMask;
    
    private String subscriberId;
    
    private long timeOfLastBoot;
    
    private String upBandWidthHistogram;
    
    public String getAccessType()
    {
        return accessType;
    }
    
    public String getAdCode()
    {
        return adCode;
    }
    
    public String getApn()
    {
        return apn;
    }
    
    public String getBufferTrack()
    {
        return bufferTrack;
    }
    
    /**
     * Accessor names differ in capitalization from the fields. JavaBeans introspection keeps a
     * name whose first two letters are capitals, so getCPUUsageHistogram yields the property
     * CPUUsageHistogram, not cpuUsageHistogram; the RAM accessors behave the same way.
     */
    public String getCPUUsageHistogram()
    {
        return cpuUsageHistogram;
    }
    
    public String getCPUUsageTrack()
    {
        return cpuUsageTrack;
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
    
    public String getClientVersion()
    {
        return clientVersion;
    }
    
    public String getDefaultGateway()
    {
        return defaultGateway;
    }
    
    public String getDeviceId()
    {
        return deviceId;
    }
    
    public String getDeviceModel()
    {
        return deviceModel;
    }
    
    /**
     * Introspection lowercases only the first letter here, giving the property deviceOS while the
     * field is deviceOs; getDeviceSoC likewise gives deviceSoC against the field deviceSoc.
     */
    public String getDeviceOS() {
        return deviceOs;
    }
    
    public String getDeviceSoC()
    {
        return deviceSoc;
    }
    
    public String getDeviceSupplier()
    {
        return deviceSupplier;
    }
    
    public String getDeviceType() {
        return deviceType;
    }
    
    public int getDiskUsage()
    {
        return diskUsage;
    }
    
    public String getDisplaySize()
    {
        return displaySize;
    }
    
    public String getDistrict()
    {
        return district;
    }
    
    public String getDnsServer()
    {
        return dnsServer;
    }
    
    public String getDownBandWidthHistogram()
    {
        return downBandWidthHistogram;
    }
    
    public String getDownloadSpeedTrack()
    {
        return downloadSpeedTrack;
    }
    
    /**
     * getEDSIP and getRRSIP give bean properties named EDSIP and RRSIP with all capitals kept,
     * while the fields are edsIp and rrsIp.
     */
    public String getEDSIP()
    {
        return edsIp;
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
    
    public String getIpAddress()
    {
        return ipAddress;
    }
    
    /**
     * The accessor pair is spelled LocationAeraCode while the field is locationAreaCode; callers
     * must use the accessor spelling as it stands.
     */
    public String getLocationAeraCode()
    {
        return locationAreaCode;
    }
    
    public String getNtpServer()
    {
        return ntpServer;
    }
    
    public String getPlayer() 
    {
        return player;
    }
    
    public String getRAMUsageHistogram()
    {
        return ramUsageHistogram;
    }
    
    public String getRAMUsageTrack()
    {
        return ramUsageTrack;
    }
    
    public String getRRSIP()
    {
        return rrsIp;
    }
    
    public long getScheduledUploadTime()
    {
        return scheduledUploadTime;
    }
    
    public String getSignalStrengthHistogram()
    {
        return signalStrengthHistogram;
    }
    
    public String getSignalStrengthTrack()
    {
        return signalStrengthTrack;
    }
    
    public String getSubnetMask()
    {
        return subnetMask;
    }
    
    public String getSubscriberId()
    {
        return subscriberId;
    }
    
    public long getTimeOfLastBoot()
    {
        return timeOfLastBoot;
    }
    
    public String getUpBandWidthHistogram()
    {
        return upBandWidthHistogram;
    }
    
    public void setAccessType(String accessType)
    {
        this.accessType = accessType;
    }
    
    public void setAdCode(String adCode)
    {
        this.adCode = adCode;
    }
    
    public void setApn(String apn)
    {
        this.apn = apn;
    }
    
    public void setBufferTrack(String bufferTrack)
    {
        this.bufferTrack = bufferTrack;
    }
    
    public void setCPUUsageHistogram(String cpuUsageHistogram)
    {
        this.cpuUsageHistogram = cpuUsageHistogram;
    }
    
    public void setCPUUsageTrack(String cpuUsageTrack)
    {
        this.cpuUsageTrack = cpuUsageTrack;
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
    
    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }
    
    public void setDefaultGateway(String defaultGateway)
    {
        this.defaultGateway = defaultGateway;
    }
    
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    
    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }
    
    /**
     * setDeviceOS and setDeviceSoC use the same spelling as their getters, so introspection pairs
     * each into one read-write property.
     */
    public void setDeviceOS(String deviceOs) {
        this.deviceOs = deviceOs;
    }
    
    public void setDeviceSoC(String deviceSoc) {
        this.deviceSoc = deviceSoc;
    }
    
    public void setDeviceSupplier(String deviceSupplier)
    {
        this.deviceSupplier = deviceSupplier;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public void setDiskUsage(int diskUsage)
    {
        this.diskUsage = diskUsage;
    }
    
    public void setDisplaySize(String displaySize)
    {
        this.displaySize = displaySize;
    }
    
    public void setDistrict(String district)
    {
        this.district = district;
    }
    
    public void setDnsServer(String dnsServer)
    {
        this.dnsServer = dnsServer;
    }
    
    public void setDownBandWidthHistogram(String downBandWidthHistogram)
    {
        this.downBandWidthHistogram = downBandWidthHistogram;
    }
    
    public void setDownloadSpeedTrack(String downloadSpeedTrack)
    {
        this.downloadSpeedTrack = downloadSpeedTrack;
    }
    
    public void setEDSIP(String edsIp)
    {
        this.edsIp = edsIp;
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
    
    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }
    
    public void setLocationAeraCode(String locationAreaCode)
    {
        this.locationAreaCode = locationAreaCode;
    }
    
    public void setNtpServer(String ntpServer)
    {
        this.ntpServer = ntpServer;
    }
    
    public void setParametersTime(long parametersTime) {
        this.parametersTime = parametersTime;
    }
    
    public void setPlayer(String player)
    {
        this.player = player;
    }
    
    public void setRAMUsageHistogram(String ramUsageHistogram)
    {
        this.ramUsageHistogram = ramUsageHistogram;
    }
    
    public void setRAMUsageTrack(String ramUsageTrack)
    {
        this.ramUsageTrack = ramUsageTrack;
    }
    
    public void setRRSIP(String rrsIp)
    {
        this.rrsIp = rrsIp;
    }
    
    public void setScheduledUploadTime(long scheduledUploadTime)
    {
        this.scheduledUploadTime = scheduledUploadTime;
    }
    
    public void setSignalStrengthHistogram(String signalStrengthHistogram)
    {
        this.signalStrengthHistogram = signalStrengthHistogram;
    }
    
    public void setSignalStrengthTrack(String signalStrengthTrack)
    {
        this.signalStrengthTrack = signalStrengthTrack;
    }
    
    public void setSubnetMask(String subnetMask)
    {
        this.subnetMask = subnetMask;
    }
    
    public void setSubscriberId(String subscriberId)
    {
        this.subscriberId = subscriberId;
    }
    
    public void setTimeOfLastBoot(long timeOfLastBoot)
    {
        this.timeOfLastBoot = timeOfLastBoot;
    }
    
    public void setUpBandWidthHistogram(String upBandWidthHistogram)
    {
        this.upBandWidthHistogram = upBandWidthHistogram;
    }
    
}
