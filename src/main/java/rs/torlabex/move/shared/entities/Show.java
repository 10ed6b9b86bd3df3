/*
 * Holds one programme item read from JSON by Gson: its channel, name, description, start and end
 * times, rating id, and flags for blackout, network recording and TV on demand. getImageUrl is the
 * only getter with logic: it returns the explicit imageUrl when one is set, and otherwise asks
 * MoveUtils to take an image from the nested Picture. The picture field carries DBFlow's
 * @ColumnIgnore, so DBFlow leaves it out of any table columns, while Gson still fills it from the
 * JSON key picture. toString gives the object as JSON through the Gson instance from MoveUtils.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

import org.joda.time.DateTime;

import rs.torlabex.move.shared.misc.MoveUtils;

public class Show {

    /**
     * Gson fills this from the JSON key isBlackout.
     */
    @SerializedName(value = "isBlackout")
    private boolean blackout;

    @SerializedName(value = "channelid")
    private String channelId;

    @SerializedName(value = "introduce")
    private String description;

    /**
     * Gson fills the end time from the JSON key endtime, and the start time from starttime below.
     */
    @SerializedName(value = "endtime")
    private DateTime endTime;

    private String id;
    private String imageUrl;
    private String name;

    /**
     * Gson fills this network recording flag from the JSON key isnpvr.
     */
    @SerializedName(value = "isnpvr")
    private boolean netoworkRecording;

    /**
     * DBFlow skips this field for table columns; Gson still reads it from JSON.
     */
    @ColumnIgnore
    private Picture picture;

    @SerializedName(value = "ratingid")
    private String ratingId;

    /**
     * This is kept as a raw string with no date parsing, unlike startTime and endTime.
     */
    private String startOfDay;

    @SerializedName("starttime")
    private DateTime startTime;

    /**
     * Gson fills this from the JSON key istvod.
     */
    @SerializedName("istvod")
    private boolean tvOnDemand;

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        // For example, with imageUrl null and a Picture set, the result is whatever
        // extractPictureIconImage takes from that Picture; once setImageUrl gives a non-null
        // value, that value wins and the Picture is not read.
        return imageUrl == null ? MoveUtils.extractPictureIconImage(picture) : imageUrl;
    }

    public String getName() {
        return name;
    }

    public Picture getPicture() {
        return picture;
    }

    public String getRatingId() {
        return ratingId;
    }

    public String getStartOfDay() {
        return startOfDay;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public boolean isBlackout() {
        return blackout;
    }

    public boolean isNetoworkRecording() {
        return netoworkRecording;
    }

    public boolean isTvOnDemand() {
        return tvOnDemand;
    }

    public void setBlackout(boolean blackout) {
        this.blackout = blackout;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetoworkRecording(boolean netoworkRecording) {
        this.netoworkRecording = netoworkRecording;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    public void setStartOfDay(String startOfDay) {
        this.startOfDay = startOfDay;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public void setTvOnDemand(boolean tvOnDemand) {
        this.tvOnDemand = tvOnDemand;
    }

    @Override
    public String toString() {
        // The JSON holds the nested Picture and the raw imageUrl field, not the fallback that
        // getImageUrl would compute.
        return MoveUtils.getModifiedGson().toJson(this);
    }

}
