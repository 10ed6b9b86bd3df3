/*
 * Holds one reminder read from JSON by Gson: the id of the content it concerns, the content type
 * and reminder type as plain strings, and the reminder time. Only contentId has a different JSON
 * key, contentID; the other fields use their own names. It has no logic beyond getters and
 * setters.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Reminder {

    /**
     * The JSON key keeps an uppercase ID, unlike the contentid key used in Product and
     * PackageItemPrice.
     */
    @SerializedName(value = "contentID")
    private String contentId;

    private String contentType;

    private DateTime reminderTime;
    private String type;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public DateTime getReminderTime() {
        return reminderTime;
    }

    public String getType() {
        return type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setReminderTime(DateTime reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
