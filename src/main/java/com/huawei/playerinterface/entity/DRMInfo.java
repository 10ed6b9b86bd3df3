package com.huawei.playerinterface.entity;

import com.huawei.PEPlayerInterface.PEOttCaConfig;

/**
 * DRM settings handed to a player (HASetParam.DRM): the CA configuration plus the DRM's type.
 */
public class DRMInfo extends PEOttCaConfig {
    public String type;

    public DRMInfo(String type, String server, String companyName, String deviceId, String storePath) {
        // The server, company name, device id and store path go to PEOttCaConfig; only the DRM
        // type is kept here.
        super(server, companyName, deviceId, storePath);
        this.type = type;
    }
}
