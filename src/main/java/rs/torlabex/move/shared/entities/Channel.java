/*
 * Holds one TV channel, parsed from the server's JSON through Gson field names and kept as a row
 * of the channel table. Flags say whether the channel offers time shift, TV on demand and network
 * recording, and whether each of them is subscribed. Lengths are kept for time shift and network
 * recording. getImageUrl merges three possible image sources into one URL.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

import java.util.List;

import rs.torlabex.move.shared.misc.MoveUtils;

/**
 * A TV channel as ChannelList returns it. categoryIds is filled in by the app, from the channel
 * lists of the TV categories.
 */
public class Channel {
    private List<String> categoryIds;
    @SerializedName("channo")
    private int channelNumer;
    /**
     * Exposed only as a boolean through isHighDefinition and setHighDefinition. It is null when it
     * was never set.
     */
    private DefinitionType definition;
    @SerializedName("isfavorited")
    private boolean favorite;
    private String id;
    private String imageUrl;
    @ColumnIgnore
    private Logo logo;
    private String name;
    @SerializedName("isnpvr")
    private boolean netoworkRecording;
    @SerializedName("npvrsubscribed")
    private boolean netoworkRecordingSubscribed;
    @SerializedName("npvrlength")
    private int networkRecordingDuration;
    @ColumnIgnore
    private Picture picture;
    @SerializedName("playurl")
    private String playUrl;
    @SerializedName("ratingid")
    private int ratingId;
    @SerializedName("issubscribed")
    private boolean subscribed;
    @SerializedName("supportTerminal")
    private String supportedTerminals;
    @SerializedName("ispltv")
    private boolean timeShift;
    @SerializedName("pltvlength")
    private int timeShiftDuration;
    @SerializedName("pltvsubscribed")
    private boolean timeShiftSubscribed;
    @SerializedName("istvod")
    private boolean tvOnDemand;
    @SerializedName("tvodsubscribed")
    private boolean tvOnDemandSubscribed;

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public int getChannelNumer() {
        return channelNumer;
    }

    public String getId() {
        return id;
    }

    /**
     * An explicit imageUrl comes first, then the logo, then the first icon of picture.
     */
    public String getImageUrl() {
        // Example: with imageUrl null and a logo URL "a", the result is "a". With imageUrl null
        // and no logo URL, the result is the picture's first icon, which may be null. Any non-null
        // imageUrl is returned as it is.
        if (imageUrl == null && logo != null && logo.getUrl() != null) {
            return logo.getUrl();
        }
        return imageUrl == null ? MoveUtils.extractPictureIconImage(picture) : imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getNetworkRecordingDuration() {
        return networkRecordingDuration;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getRatingId() {
        return ratingId;
    }

    public String getSupportedTerminals() {
        return supportedTerminals;
    }

    public int getTimeShiftDuration() {
        return timeShiftDuration;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHighDefinition() {
        // False for STANDARD, and also when definition was never set.
        return definition == DefinitionType.HIGH;
    }

    public boolean isNetoworkRecording() {
        return netoworkRecording;
    }

    public boolean isNetoworkRecordingSubscribed() {
        return netoworkRecordingSubscribed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isTimeShift() {
        return timeShift;
    }

    public boolean isTimeShiftSubscribed() {
        return timeShiftSubscribed;
    }

    public boolean isTvOnDemand() {
        return tvOnDemand;
    }

    public boolean isTvOnDemandSubscribed() {
        return tvOnDemandSubscribed;
    }

    public void setCategoryIds(List<String> categoryIds) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getCategoryIds.
        this.categoryIds = categoryIds;
    }

    public void setChannelNumer(int channelNumer) {
        this.channelNumer = channelNumer;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setHighDefinition(boolean highDefinition) {
        // Only two values can result: false maps to STANDARD rather than null, and
        // isHighDefinition then reads false.
        this.definition = highDefinition ? DefinitionType.HIGH : DefinitionType.STANDARD;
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

    public void setNetoworkRecordingSubscribed(boolean netoworkRecordingSubscribed) {
        this.netoworkRecordingSubscribed = netoworkRecordingSubscribed;
    }

    public void setNetworkRecordingDuration(int networkRecordingDuration) {
        this.networkRecordingDuration = networkRecordingDuration;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRatingId(int ratingId) {
        this.ratingId = ratingId;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setSupportedTerminals(String supportedTerminals) {
        this.supportedTerminals = supportedTerminals;
    }

    public void setTimeShift(boolean timeShift) {
        this.timeShift = timeShift;
    }

    public void setTimeShiftDuration(int timeShiftDuration) {
        this.timeShiftDuration = timeShiftDuration;
    }

    public void setTimeShiftSubscribed(boolean timeShiftSubscribed) {
        this.timeShiftSubscribed = timeShiftSubscribed;
    }

    public void setTvOnDemand(boolean tvOnDemand) {
        this.tvOnDemand = tvOnDemand;
    }

    public void setTvOnDemandSubscribed(boolean tvOnDemandSubscribed) {
        this.tvOnDemandSubscribed = tvOnDemandSubscribed;
    }
}
