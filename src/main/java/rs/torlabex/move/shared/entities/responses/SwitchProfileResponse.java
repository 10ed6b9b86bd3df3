/*
 * Holds a profile-switch reply whose only own field is the channel number read from
 * "lastChannelNo"; being an int, it reads 0 when that key is absent, and toString prints it as
 * JSON through MoveUtils.
 */
package rs.torlabex.move.shared.entities.responses;

import com.google.gson.annotations.SerializedName;

import rs.torlabex.move.shared.misc.MoveUtils;

public class SwitchProfileResponse extends BasicResponse {

    @SerializedName("lastChannelNo")
    private int lastChannelNumber;

    public int getLastChannelNumber() {
        return lastChannelNumber;
    }

    public void setLastChannelNumber(int lastChannelNumber) {
        this.lastChannelNumber = lastChannelNumber;
    }

    @Override
    public String toString() {
        return MoveUtils.getModifiedGson().toJson(this);
    }
}
