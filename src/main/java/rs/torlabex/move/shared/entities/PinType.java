/*
 * Two PIN kinds, each sent to and read from JSON as a number string, 0 or 2.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

public enum PinType {
    @SerializedName("0")
    PROFILE(0),

    @SerializedName("2")
    PURCHASE(2);

    private final int value;

    PinType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
