/*
 * Carries the version strings a heartbeat reply reports for each kind of user data, plus the delay
 * before the next call, as Gson reads them from the JSON keys in the annotations. Two getters fall
 * back to the personalDataVersions map when their own field is absent, so callers get one value
 * whichever form the reply used. toString serializes the object with the Gson instance from
 * MoveUtils.
 */
package rs.torlabex.move.shared.entities.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import rs.torlabex.move.shared.misc.MoveUtils;

public class HeartbeatResponse extends BasicResponse {

    private String blackoutPeriodVersion;
    @SerializedName("bookmarkversion")
    private String bookmarkVersion;
    @SerializedName("channelversion")
    private String channelVersion;
    @SerializedName("favoversion")
    private String favoriteVersion;
    @SerializedName("lockversion")
    private String lockVersion;
    private String networkRecordingVersion;
    /**
     * As a primitive this stays 0 when the reply has no nextcallinterval key, so a missing value
     * and an explicit zero look the same to callers.
     */
    @SerializedName("nextcallinterval")
    private int nextCallDelay;
    /**
     * Keyed map of versions; only the keys "BLACKOUTPERIOD" and "NPVR" are read here, as fallbacks
     * for the two matching fields.
     */
    private Map<String, String> personalDataVersions;
    @SerializedName("profileversion")
    private String profileVersion;
    @SerializedName("reminderversion")
    private String reminderVersion;

    /**
     * Returns the dedicated field whenever it is set; only when it is null is the "BLACKOUTPERIOD"
     * entry of personalDataVersions used, and with both absent the result is null. A map entry
     * never overrides a non-null field.
     */
    public String getBlackoutPeriodVersion() {
        if (blackoutPeriodVersion == null && personalDataVersions != null)
            return personalDataVersions.get("BLACKOUTPERIOD");
        else
            return blackoutPeriodVersion;
    }

    public String getBookmarkVersion() {
        return bookmarkVersion;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public String getFavoriteVersion() {
        return favoriteVersion;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    /**
     * Same fallback as getBlackoutPeriodVersion, but the map key is "NPVR".
     */
    public String getNetworkRecordingVersion() {
        if (networkRecordingVersion == null && personalDataVersions != null)
            return personalDataVersions.get("NPVR");
        else
            return networkRecordingVersion;
    }

    public int getNextCallDelay() {
        return nextCallDelay;
    }

    public Map<String, String> getPersonalDataVersions() {
        return personalDataVersions;
    }

    public String getProfileVersion() {
        return profileVersion;
    }

    public String getReminderVersion() {
        return reminderVersion;
    }

    public void setBlackoutPeriodVersion(String blackoutPeriodVersion) {
        this.blackoutPeriodVersion = blackoutPeriodVersion;
    }

    public void setBookmarkVersion(String bookmarkVersion) {
        this.bookmarkVersion = bookmarkVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setFavoriteVersion(String favoriteVersion) {
        this.favoriteVersion = favoriteVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setNetworkRecordingVersion(String networkRecordingVersion) {
        this.networkRecordingVersion = networkRecordingVersion;
    }

    public void setNextCallDelay(int nextCallDelay) {
        this.nextCallDelay = nextCallDelay;
    }

    public void setPersonalDataVersions(Map<String, String> personalDataVersions) {
        this.personalDataVersions = personalDataVersions;
    }

    public void setProfileVersion(String profileVersion) {
        this.profileVersion = profileVersion;
    }

    public void setReminderVersion(String reminderVersion) {
        this.reminderVersion = reminderVersion;
    }

    @Override
    public String toString() {
        return MoveUtils.getModifiedGson().toJson(this);
    }
}
