package com.huawei.ott.sqm.helper;

import com.huawei.ott.sqm.bean.LocationInfo;

/**
 * What SQM reporting learns from the app about the device, the user and the platform; the app
 * hands it in (SQMMediaReporter.setHelper).
 */
public interface SQMHelper {
    /**
     * The reporter calls these whenever it needs them, so each call may return a fresh value.
     */
    long queryNtpTime();

    long getTimeOfLastBoot();

    String getDeviceId();

    String getDeviceType();

    String getSubscriberId();

    String getNTPDomain();

    String getEdsURL();

    String getRRSIP();

    String getVSPURL();

    String getSessionId();

    LocationInfo getLocationInfo();
}
