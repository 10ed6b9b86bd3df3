/*
 * Bundles five strings for passing through a Parcel: server, company name, device id, store path
 * and a media ID. The four-argument constructor fills the first four and leaves pMediaID null. The
 * single-argument one sets only pMediaID and makes the other four empty strings. The no-argument
 * one leaves all five null.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

/***
 *    OTT业务加密数据结构
 */
public class PEOttCaConfig implements Parcelable {
    public String server;
    public String companyName;
    public String deviceId;
    public String storePath;
    public String pMediaID;

    public static final Parcelable.Creator<PEOttCaConfig> CREATOR =
            new Parcelable.Creator<PEOttCaConfig>() {
                public PEOttCaConfig createFromParcel(Parcel in) {
                    return new PEOttCaConfig(in);
                }

                public PEOttCaConfig[] newArray(int size) {
                    return new PEOttCaConfig[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    public PEOttCaConfig(String server, String companyName, String deviceId, String storePath) {
        this.server = server;
        this.companyName = companyName;
        this.deviceId = deviceId;
        this.storePath = storePath;
    }

    /**
     * The write order is server, storePath, companyName, deviceId, pMediaID, which differs from
     * declaration order. The Parcel constructor reads in exactly this order, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(server);
        dest.writeString(storePath);
        dest.writeString(companyName);
        dest.writeString(deviceId);
        dest.writeString(pMediaID);
    }

    /**
     * The other fields become empty strings, not null, so they are written as empty strings.
     */
    public PEOttCaConfig(String pMediaID) {
        server = "";
        companyName = "";
        deviceId = "";
        storePath = "";
        this.pMediaID = pMediaID;
    }

    public PEOttCaConfig() {
    }

    public PEOttCaConfig(Parcel in) {
        server = in.readString();
        storePath = in.readString();
        companyName = in.readString();
        deviceId = in.readString();
        pMediaID = in.readString();
    }

}
