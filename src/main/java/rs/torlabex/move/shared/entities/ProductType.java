package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a product, as the productType/producttype request values name them: a package that is
 * subscribed to, or the rent of one content.
 */
public enum ProductType {
    /**
     * Read from and written as the strings "0" and "1", so the order of the constants does not
     * matter.
     */
    @SerializedName("0")
    SUBSCRIPTION,
    @SerializedName("1")
    PAY_PER_VIEW
}
