/*
 * Holds one video-on-demand item as parsed from JSON by Gson and passed between Android components
 * as a Parcelable. SerializedName annotations map the JSON keys onto the fields, with "vodid"
 * accepted as an alternate key for id. Two getters fall back to other data: the image URL comes
 * from the Picture when no URL is set, and the father id comes from the first father Vod when none
 * is set. Parcel writing and the protected Parcel constructor must keep the same field order,
 * since values are read back by position.
 */
package rs.torlabex.move.shared.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

import java.util.List;

import rs.torlabex.move.shared.misc.MoveUtils;

public class Vod implements Parcelable {

    private String name;
    @SerializedName("introduce")
    private String description;
    @SerializedName(value = "id", alternate = { "vodid" })
    private String id;
    @SerializedName("issubscribed")
    private boolean subscribed;
    @SerializedName("vodtype")
    private VodType vodType;
    @SerializedName("sitcomnum")
    private int episodeNumber;
    @SerializedName("ratingid")
    private int ratingId;
    @SerializedName("isPlyable")
    private boolean playable;
    private int[] genreIds;
    private String genres;
    private double price;
    private String imageUrl;
    @SerializedName("fathervodlist")
    private List<Vod> fatherVods;
    private String fatherVodId;
    @SerializedName("mediafiles")
    private List<MediaFile> mediaFiles;
    /**
     * ColumnIgnore tells DBFlow not to map this field to a column; it is also left out of the
     * parcel, which carries the derived image URL instead.
     */
    @ColumnIgnore
    @Expose(serialize = false)
    private Picture picture;

    public Vod() {
    }

    public String getDescription() {
        return description;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * With no explicit fatherVodId, the id of the first entry in fatherVods is returned; with
     * neither set, or an empty list, the result is null.
     */
    public String getFatherVodId() {
        if(fatherVodId == null && fatherVods != null && fatherVods.size() > 0){
            return fatherVods.get(0).getId();
        }
        return fatherVodId;
    }

    public List<Vod> getFatherVods() {
        return fatherVods;
    }

    public int[] getGenreIds() {
        return genreIds;
    }

    public String getGenres() {
        return genres;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        // A set imageUrl always wins; only when it is null is the icon image extracted from
        // picture.
        return imageUrl == null ? MoveUtils.extractPictureIconImage(picture) : imageUrl;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public String getName() {
        return name;
    }

    public Picture getPicture() {
        return picture;
    }

    public double getPrice() {
        return price;
    }

    public int getRatingId() {
        return ratingId;
    }

    public VodType getVodType() {
        return vodType;
    }

    public boolean isPlayable() {
        return playable;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setFatherVodId(String fatherVodId) {
        this.fatherVodId = fatherVodId;
    }

    public void setFatherVods(List<Vod> fatherVods) {
        this.fatherVods = fatherVods;
    }

    public void setGenreIds(int[] genreIds) {
        this.genreIds = genreIds;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMediaFiles(List<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRatingId(int ratingId) {
        this.ratingId = ratingId;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setVodType(VodType vodType) {
        this.vodType = vodType;
    }

    @Override
    public String toString() {
        return MoveUtils.getModifiedGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the same order as the reads in the Parcel constructor, because
        // Parcel values have no names.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // A null type is written as -1 and any other as its ordinal, so reordering VodType
        // constants changes what a parceled number decodes to.
        dest.writeInt(this.vodType == null ? -1 : this.vodType.ordinal());
        dest.writeInt(this.episodeNumber);
        dest.writeInt(this.ratingId);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.playable ? (byte) 1 : (byte) 0);
        dest.writeIntArray(this.genreIds);
        dest.writeString(this.genres);
        dest.writeDouble(this.price);
        // The getter is written rather than the field, so a Vod rebuilt from the parcel has the
        // Picture-derived URL stored directly in imageUrl while picture itself stays null.
        dest.writeString(this.getImageUrl());
        dest.writeTypedList(this.fatherVods);
        dest.writeString(this.fatherVodId);
        dest.writeTypedList(this.mediaFiles);
    }

    protected Vod(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        int tmpVodType = in.readInt();
        // -1 restores null; any other number indexes VodType.values(), so 1 becomes SERIES.
        this.vodType = tmpVodType == -1 ? null : VodType.values()[tmpVodType];
        this.episodeNumber = in.readInt();
        this.ratingId = in.readInt();
        this.subscribed = in.readByte() != 0;
        this.playable = in.readByte() != 0;
        this.genreIds = in.createIntArray();
        this.genres = in.readString();
        this.price = in.readDouble();
        this.imageUrl = in.readString();
        // Father Vods are rebuilt through this same CREATOR, so nested items go through this
        // constructor as well.
        this.fatherVods = in.createTypedArrayList(Vod.CREATOR);
        this.fatherVodId = in.readString();
        this.mediaFiles = in.createTypedArrayList(MediaFile.CREATOR);
    }

    public static final Parcelable.Creator<Vod> CREATOR = new Parcelable.Creator<Vod>() {
        @Override
        public Vod createFromParcel(Parcel source) {
            return new Vod(source);
        }

        @Override
        public Vod[] newArray(int size) {
            return new Vod[size];
        }
    };
}
