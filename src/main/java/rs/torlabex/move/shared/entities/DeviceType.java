package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a device bound to the user (Device.DEVICE_TYPE_MOBILE_WEB is its wire value).
 */
public enum DeviceType {
    /**
     * Gson writes and reads this constant as "2".
     */
    @SerializedName("2")
    MOBILE_OR_WEB
}
