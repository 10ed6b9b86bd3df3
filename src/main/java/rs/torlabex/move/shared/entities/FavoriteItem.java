/*
 * Holds one favorite entry parsed by Gson. The JSON key id fills contentId while favoId fills id,
 * so each field's name differs from its JSON key, and collectTime becomes a Joda DateTime.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class FavoriteItem {

    @SerializedName("id")
    private String contentId;

    @SerializedName("collectTime")
    private DateTime createdOn;

    @SerializedName("favoId")
    private String id;

    /**
     * With no annotation, this field is read from the JSON key type.
     */
    private String type;

    public String getContentId() {
        return contentId;
    }

    public DateTime getCreatedOn() {
        return createdOn;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCreatedOn(DateTime createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
