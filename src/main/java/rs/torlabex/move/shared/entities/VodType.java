/*
 * Lists the VOD kinds; Gson maps JSON "0", "1" and "2" to these constants, each carrying the same
 * number.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

public enum VodType {
    @SerializedName("0") MOVIE(0),
    @SerializedName("1") SERIES(1),
    @SerializedName("2") ANY(2);

    private final int value;

    VodType(int value) {this.value = value;}

    public int getValue() {
        return value;
    }
}
