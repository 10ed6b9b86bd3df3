/*
 * Holds the fields of a login reply that Gson maps from the JSON keys in the annotations: root
 * category ids, a token, two EPG addresses, a platform version and a root certificate address. The
 * fields are package-private, and the two category ids have getters but no setters, so outside
 * this package they are filled only by deserialization.
 */
package rs.torlabex.move.shared.entities.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BasicResponse {
    /**
     * Roots of the TV and the VOD category trees.
     */
    @SerializedName("channelCategoryId")
    String channelsCategoryId;

    @SerializedName("vodCategoryId")
    String vodCategoryId;

    @SerializedName("enctytoken")
    String encryptionToken;
    /**
     * Two EPG addresses are kept side by side, epgUrl from "epghttpsurl" and epgUrlLegacy from
     * "epgurl"; neither getter falls back to the other, so the caller picks which to use.
     */
    @SerializedName("epghttpsurl")
    String epgUrl;
    @SerializedName("epgurl")
    String epgUrlLegacy;
    @SerializedName("version")
    String platformVersion;
    @SerializedName("rootCerAddr")
    String rootCaCertificateUrl;

    public String getChannelsCategoryId() {
        return channelsCategoryId;
    }

    public String getVodCategoryId() {
        return vodCategoryId;
    }

    public String getEncryptionToken() {
        return encryptionToken;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public String getEpgUrlLegacy() {
        return epgUrlLegacy;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public String getRootCaCertificateUrl() {
        return rootCaCertificateUrl;
    }

    public void setEncryptionToken(String encryptionToken) {
        this.encryptionToken = encryptionToken;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }

    public void setEpgUrlLegacy(String epgUrlLegacy) {
        this.epgUrlLegacy = epgUrlLegacy;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setRootCaCertificateUrl(String rootCaCertificateUrl) {
        this.rootCaCertificateUrl = rootCaCertificateUrl;
    }
}
