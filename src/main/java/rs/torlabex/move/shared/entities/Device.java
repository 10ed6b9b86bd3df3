/*
 * Holds one device record deserialized by Gson, with annotations mapping JSON keys such as
 * deviceId and isonline onto its fields. toString renders the object back to JSON through the Gson
 * instance from MoveUtils.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;

public class Device {

    public static final int DEVICE_TYPE_MOBILE_WEB = 2;

    /**
     * This field has no annotation, so Gson reads it from the JSON key deviceType.
     */
    private DeviceType deviceType;

    // Unique device identification
    @SerializedName("deviceId")
    private String id;

    // Date the device was last seen online
    @SerializedName("lastOfflineTime")
    private Date lastUse;

    @SerializedName("deviceName")
    private String name;

    // If the device is online at this time
    @SerializedName("isonline")
    private boolean online;

    @SerializedName("physicalDeviceId")
    private String physicalId;

    @SerializedName("terminalType")
    private String terminalType;

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public Date getLastUse() {
        return lastUse;
    }

    public String getName() {
        return name;
    }

    /**
     * Logs the whole device as JSON, then returns the name when it is non-null and non-empty.
     * Otherwise it returns terminalType and id joined by a bar: a nameless device with terminal
     * type T and id 7 gives "T|7", and a null part appears as the text null.
     */
    public String getNiceName() {
        Le.d("getNiceName -> " + toString());
        return name != null && name.length() > 0 ? name : terminalType + "|" + id;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUse(Date lastUse) {
        this.lastUse = lastUse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Uses the modified Gson from MoveUtils, so the output follows that instance's settings and
     * the SerializedName keys. getNiceName serializes through this on every call.
     */
    @Override
    public String toString() {
        return MoveUtils.getModifiedGson().toJson(this);
    }
}
