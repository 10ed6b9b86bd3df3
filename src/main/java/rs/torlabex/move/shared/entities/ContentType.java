/*
 * Enumerates content kinds, each carrying a string value that getValue returns. For TVOD that
 * value is PROGRAM, not the constant's own name.
 */
package rs.torlabex.move.shared.entities;

public enum ContentType {
    VOD("VOD"),
    CHANNEL("CHANNEL"),
    TVOD("PROGRAM"),

    VIDEO_VOD("VIDEO_VOD"),
    AUDIO_VOD("AUDIO_VOD"),
    VIDEO_CHANNEL("VIDEO_CHANNEL"),
    WEB_CHANNEL("WEB_CHANNEL"),
    VAS("VAS"),

    SUBJECT("SUBJECT");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
