/*
 * Holds one product, either on offer or already ordered, read from JSON by Gson and passed between
 * components as a Parcelable. It may nest a PackageItem, which parcels itself with its own code
 * inside this product's data. writeToParcel and the Parcel constructor handle seventeen fields in
 * one fixed order, ending with packageItem and orderTime, and each reader step relies on that
 * order. Enums go out as ordinals and booleans as single bytes. toString gives the object as JSON
 * through the Gson instance from MoveUtils.
 */
package rs.torlabex.move.shared.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import rs.torlabex.move.shared.misc.MoveUtils;

public class Product implements Parcelable {

    /**
     * Android looks up this CREATOR by name to rebuild a Product from a Parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    /**
     * PurchaseHistoryItem files the product under the month of its orderTime.
     */
    @SerializedName(value = "ordertime")
    private DateTime orderTime;

    private String id;
    private String name;
    @SerializedName(value = "introduce")
    private String description;
    private double price;
    private ProductType type;

    @SerializedName("priceobjectid")
    private String priceId;

    @SerializedName("priceobjecttype")
    private int priceType;
    private int rentPeriod;

    /**
     * Gson fills this from the JSON key isMain.
     */
    @SerializedName(value = "isMain")
    private boolean basicPackage;

    /**
     * Gson fills this from the JSON key continueable.
     */
    @SerializedName("continueable")
    private boolean subscriptionRenews;

    /**
     * Gson fills this boolean from the JSON key contentRefreshMode.
     */
    @SerializedName("contentRefreshMode")
    private boolean contentRenews;

    @SerializedName(value = "contentid")
    private String contentId;

    @SerializedName(value = "contentname")
    private String contentName;

    @SerializedName(value = "contentPrice")
    private double contentPrice;

    /**
     * Unlike PackageItemPrice, which uses the ContentType enum, this content type is a plain
     * string and is parcelled with writeString.
     */
    @SerializedName(value = "contenttype")
    private String contentType;

    @SerializedName(value = "package")
    private PackageItem packageItem;

    /**
     * The no-argument constructor is the one Gson can call before it fills the fields from JSON.
     */
    public Product() {
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public double getContentPrice() {
        return contentPrice;
    }

    public String getContentType() {
        return contentType;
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

    public DateTime getOrderTime() {
        return orderTime;
    }

    public PackageItem getPackageItem() {
        return packageItem;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceId() {
        return priceId;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getRentPeriod() {
        return rentPeriod;
    }

    public ProductType getType() {
        return type;
    }

    public boolean isBasicPackage() {
        return basicPackage;
    }

    public boolean isContentRenews() {
        return contentRenews;
    }

    public boolean isSubscriptionRenews() {
        return subscriptionRenews;
    }

    public void setBasicPackage(boolean basicPackage) {
        this.basicPackage = basicPackage;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentPrice(double contentPrice) {
        this.contentPrice = contentPrice;
    }

    public void setContentRenews(boolean contentRenews) {
        this.contentRenews = contentRenews;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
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

    public void setOrderTime(DateTime orderTime) {
        this.orderTime = orderTime;
    }

    public void setPackageItem(PackageItem packageItem) {
        this.packageItem = packageItem;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setRentPeriod(int rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    public void setSubscriptionRenews(boolean subscriptionRenews) {
        this.subscriptionRenews = subscriptionRenews;
    }

    public void setType(ProductType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The JSON includes the nested PackageItem and its prices.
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
        dest.writeDouble(this.price);
        // A null type is written as -1; otherwise the ordinal goes out, for example 0 for the
        // first ProductType constant.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.priceId);
        dest.writeInt(this.priceType);
        dest.writeInt(this.rentPeriod);
        // Each of the three booleans takes one byte, 1 for true and 0 for false, in this order:
        // basicPackage, subscriptionRenews, contentRenews.
        dest.writeByte(this.basicPackage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.subscriptionRenews ? (byte) 1 : (byte) 0);
        dest.writeByte(this.contentRenews ? (byte) 1 : (byte) 0);
        dest.writeString(this.contentId);
        dest.writeString(this.contentName);
        dest.writeDouble(this.contentPrice);
        dest.writeString(this.contentType);
        // writeParcelable writes the class name before the object's own data, and a null marker
        // when packageItem is null, so a product without a package comes back with null.
        dest.writeParcelable(this.packageItem, flags);
        // orderTime is the last field; a null date is written as null.
        dest.writeSerializable(this.orderTime);
    }

    /**
     * The reads mirror writeToParcel field by field; inserting or moving a field on one side only
     * would shift every later value.
     */
    protected Product(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();
        int tmpType = in.readInt();
        // -1 restores null, and any other number indexes values(), so 1 gives back the second
        // ProductType constant.
        this.type = tmpType == -1 ? null : ProductType.values()[tmpType];
        this.priceId = in.readString();
        this.priceType = in.readInt();
        this.rentPeriod = in.readInt();
        this.basicPackage = in.readByte() != 0;
        this.subscriptionRenews = in.readByte() != 0;
        this.contentRenews = in.readByte() != 0;
        this.contentId = in.readString();
        this.contentName = in.readString();
        this.contentPrice = in.readDouble();
        this.contentType = in.readString();
        // The PackageItem class loader resolves the class name that writeParcelable stored.
        this.packageItem = in.readParcelable(PackageItem.class.getClassLoader());
        // A null orderTime comes back as null, and PurchaseHistoryItem then files the product
        // under January with year 0.
        this.orderTime = (DateTime) in.readSerializable();
    }
}
