/*
 * Holds one user profile read from JSON by Gson: age rating level, device, language, name,
 * password, whether purchases are allowed, a quota, and whether it is a sub-profile. It has no
 * logic of its own, only getters and setters, and it is not Parcelable. Fields without
 * @SerializedName (id, name, password, purchaseEnabled, quota) use their own names as JSON keys.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

public class Profile {
    /**
     * The JSON key levels holds the number stored here as the age rating id.
     */
    @SerializedName(value = "levels")
    private int ageRatingId;

    @SerializedName(value = "deviceid")
    private String deviceId;

    private String id;

    /**
     * Gson maps the lang string to a LanguageType constant; a value that matches no constant
     * leaves the field null.
     */
    @SerializedName("lang")
    private LanguageType language;

    private String name;
    private String password;

    /**
     * A missing key leaves this false, Java's default for a boolean field.
     */
    private boolean purchaseEnabled;

    private int quota;

    /**
     * The JSON key profiletype is read as a boolean, so it fills the sub-profile flag.
     */
    @SerializedName(value = "profiletype")
    private boolean subProfile;

    public int getAgeRatingId() {
        return ageRatingId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public LanguageType getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getQuota() {
        return quota;
    }

    public boolean isPurchaseEnabled() {
        return purchaseEnabled;
    }

    public boolean isSubProfile() {
        return subProfile;
    }

    public void setAgeRatingId(int ageRatingId) {
        this.ageRatingId = ageRatingId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(LanguageType language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPurchaseEnabled(boolean purchaseEnabled) {
        this.purchaseEnabled = purchaseEnabled;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setSubProfile(boolean subProfile) {
        this.subProfile = subProfile;
    }
}
