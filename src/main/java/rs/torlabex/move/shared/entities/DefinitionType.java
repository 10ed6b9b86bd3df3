/*
 * Gson reads the JSON strings "1" and "2" as HIGH and STANDARD, and getValue returns the matching
 * number.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

public enum DefinitionType {

    @SerializedName("2")
    STANDARD(2),
    @SerializedName("1")
    HIGH(1);

    private final int value;

    DefinitionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
