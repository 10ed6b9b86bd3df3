/*
 * Plain holder for twenty string attributes of a client device: identity, hardware, network
 * settings, subscriber and location. Each field has one public setter that stores its argument as
 * given, and the class has no getters, so nothing in this class reads the values back.
 */
package com.huawei.ott.sqm.utils;

public class DispatchInfo {

    /**
     * Fields start as null and keep that value until their setter runs. No setter checks, trims or
     * copies its argument, so null, empty or repeated values are stored as passed, and a later
     * call simply overwrites the earlier value.
     */
    private String deviceId;
    private String deviceType;
    private String macAddress;
    private String subscriberId;
    private String deviceSoC;
    private String deviceModel;
    private String deviceSupplier;
    private String ipAddress;   
    private String subnetMask;
    private String epgIP;
    private String defaultGateway;
    private String clientVersion;
    private String dnsServer;
    private String ntpServer;
    private String accessType;
    private String deviceOS;
    private String  locationAreaCode;
    private String cellIdentity;
    private String city;
    private String district;
    
    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }
    
    public void setCellIdentity(String cellIdentity) {
        this.cellIdentity = cellIdentity;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceSoC(String deviceSoC) {
        this.deviceSoC = deviceSoC;
    }

    public void setDeviceSupplier(String deviceSupplier) {
        this.deviceSupplier = deviceSupplier;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDnsServer(String dnsServer) {
        this.dnsServer = dnsServer;
    }

    public void setEpgIP(String epgIP) {
        this.epgIP = epgIP;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * This setter's name is spelled differently from the field it writes, locationAreaCode, so
     * callers must use setLocationAeraCode exactly as written.
     */
    public void setLocationAeraCode(String locationAreaCode) {
        this.locationAreaCode = locationAreaCode;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setNtpServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }
       
    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

}
