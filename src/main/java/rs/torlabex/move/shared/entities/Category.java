/*
 * Models a category that is passed between Android components as a Parcelable. Fields are written
 * to a Parcel in a fixed order and read back by the protected constructor, and CREATOR rebuilds
 * instances from that stream. Identity rests on id alone: equal categories hash alike, and a
 * category without an id equals nothing, not even itself.
 */
package rs.torlabex.move.shared.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import rs.torlabex.move.shared.misc.MoveUtils;

/**
 * A TV or VOD category as CategoryList returns it; the app adds a VOD category's vods. Two
 * categories are the same category when their ids are.
 */
public class Category implements Parcelable {
    private String id;
    private String imageUrl;
    private String name;
    private Picture picture;
    private List<Vod> vods = new ArrayList<>();
    private int vodsTotalCount;

    public Category() {
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        // Falls back to the poster taken from picture only when no explicit URL is set.
        return imageUrl == null ? MoveUtils.extractPicturePosterImage(picture) : imageUrl;
    }

    public String getName() {
        return name;
    }

    public List<Vod> getVods() {
        return vods;
    }

    public int getVodsTotalCount() {
        return vodsTotalCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVods(List<Vod> vods) {
        this.vods = vods;
    }

    public void setVodsTotalCount(int vodsTotalCount) {
        this.vodsTotalCount = vodsTotalCount;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Category && id != null && id.equals(((Category) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Category(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Writes the resolved URL rather than the raw field, and picture itself is not written.
        // After a round trip, the poster URL therefore survives in imageUrl.
        dest.writeString(this.getImageUrl());
        dest.writeTypedList(this.vods);
        dest.writeInt(this.vodsTotalCount);
    }

    protected Category(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imageUrl = in.readString();
        // Builds a new list with Vod.CREATOR, matching writeTypedList in writeToParcel.
        this.vods = in.createTypedArrayList(Vod.CREATOR);
        this.vodsTotalCount = in.readInt();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
