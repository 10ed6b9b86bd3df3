/*
 * Holds one price option of a package, filled from JSON by Gson and parcelled field by field. The
 * ContentType enum crosses the Parcel as its ordinal, so the writer and reader depend on the same
 * order of ContentType constants. Type and businessType are plain ints, with no meaning given
 * here. toString renders the object as JSON through the Gson instance from MoveUtils.
 */
package rs.torlabex.move.shared.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import rs.torlabex.move.shared.misc.MoveUtils;

public class PackageItemPrice implements Parcelable {
    /**
     * PackageItem uses this CREATOR through createTypedArrayList to rebuild each price in its
     * list.
     */
    public static final Creator<PackageItemPrice> CREATOR = new Creator<PackageItemPrice>() {
        @Override
        public PackageItemPrice createFromParcel(Parcel in) {
            return new PackageItemPrice(in);
        }

        @Override
        public PackageItemPrice[] newArray(int size) {
            return new PackageItemPrice[size];
        }
    };
    private String id;
    private int type;
    private String name;

    @SerializedName(value = "contentid")
    private String contentId;

    /**
     * Gson maps the contenttype string to a ContentType constant; a value that matches no constant
     * leaves the field null.
     */
    @SerializedName("contenttype")
    private ContentType contentType;

    private int businessType;

    public PackageItemPrice() {
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getContentId() {
        return contentId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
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
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.contentId);
        // A null enum is written as -1; otherwise the ordinal goes out, for example 2 for the
        // third ContentType constant.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeInt(this.businessType);
    }

    /**
     * The reads follow the exact order of writeToParcel: id, type, name, contentId, contentType,
     * businessType.
     */
    protected PackageItemPrice(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.contentId = in.readString();
        int tmpContentType = in.readInt();
        // -1 restores null, and any other number indexes values(), so 2 gives back the third
        // constant.
        this.contentType = tmpContentType == -1 ? null : ContentType.values()[tmpContentType];
        this.businessType = in.readInt();
    }
}
