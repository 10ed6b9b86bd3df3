/*
 * Holds one package offer read from JSON by Gson, whose JSON keys differ from the field names
 * where @SerializedName says so, and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep one fixed order: id, name, description,
 * validFrom, validTo, the subscribed flag, then the price list. Each price in that list is
 * parcelled by PackageItemPrice's own code, so that class's field order applies inside the list.
 * toString gives the object as JSON through the Gson instance from MoveUtils.
 */
package rs.torlabex.move.shared.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

import rs.torlabex.move.shared.misc.MoveUtils;

public class PackageItem implements Parcelable {
    /**
     * Android finds this by its name CREATOR when rebuilding a PackageItem from a Parcel, for
     * example from readParcelable in Product.
     */
    public static final Creator<PackageItem> CREATOR = new Creator<PackageItem>() {
        @Override
        public PackageItem createFromParcel(Parcel in) {
            return new PackageItem(in);
        }

        @Override
        public PackageItem[] newArray(int size) {
            return new PackageItem[size];
        }
    };
    private String id;
    private String name;
    @SerializedName(value = "desc")
    private String description;

    @SerializedName(value = "validtime")
    private DateTime validFrom;

    @SerializedName(value = "expiretime")
    private DateTime validTo;

    @SerializedName(value = "issubscribed")
    private boolean subscribed;

    @SerializedName(value = "priceobjects")
    private List<PackageItemPrice> packageItemPrices;

    /**
     * The no-argument constructor is the one Gson can call before it fills the fields from JSON.
     */
    public PackageItem() {
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PackageItemPrice> getPackageItemPrices() {
        return packageItemPrices;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public DateTime getValidTo() {
        return validTo;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageItemPrices(List<PackageItemPrice> packageItemPrices) {
        this.packageItemPrices = packageItemPrices;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }

    @Override
    public String toString() {
        // The JSON includes the nested price list, because Gson walks the fields recursively.
        return MoveUtils.getModifiedGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // validFrom and validTo cross as they are, null when the JSON lacked validtime or
        // expiretime.
        dest.writeSerializable(this.validFrom);
        dest.writeSerializable(this.validTo);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
        // writeTypedList writes the element count before the elements, or -1 for a null list,
        // which createTypedArrayList turns back into null.
        dest.writeTypedList(this.packageItemPrices);
    }

    /**
     * Only CREATOR calls this; every read must match the write order above, or each later field
     * would take another field's bytes.
     */
    protected PackageItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        // readSerializable returns null when null was written, so the cast passes a missing date
        // through unchanged.
        this.validFrom = (DateTime) in.readSerializable();
        this.validTo = (DateTime) in.readSerializable();
        this.subscribed = in.readByte() != 0;
        this.packageItemPrices = in.createTypedArrayList(PackageItemPrice.CREATOR);
    }
}
