/*
 * Maps languages between Gson keys, numeric values and ISO 639-1 codes. getIsoCode switches on the
 * numeric value, so ALBANIAN with value 4 yields "sq", and it returns "sr" for any value outside
 * the four cases.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

public enum LanguageType {

    @SerializedName(value = "1")
    SERBIAN(1),

    @SerializedName(value = "2")
    ENGLISH(2),

    @SerializedName(value = "-3")
    RUSSIAN(3),

    @SerializedName(value = "-4")
    ALBANIAN(4);

    private final int value;

    LanguageType(int value) {
        this.value = value;
    }

    public String getIsoCode() {
        switch (value) {
            case 1:
                return "sr";
            case 2:
                return "en";
            case 3:
                return "ru";
            case 4:
                return "sq";
        }

        return "sr";
    }

    public int getValue() {
        return value;
    }
}
