/*
 * Holds an authorize-and-play reply as Gson maps it: a product id, two product lists read from
 * "monthlist" and "timelist", and a play URL, beside the fields of BasicResponse. toString turns
 * the object back into JSON with the Gson instance from MoveUtils, so the printed keys and
 * formatting follow that instance's settings.
 */
package rs.torlabex.move.shared.entities.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.misc.MoveUtils;

public class AuthorizeAndPlayResponse extends BasicResponse {

    /**
     * The JSON key is productId, but the field and its accessors are named id.
     */
    @SerializedName("productId")
    private String id;
    @SerializedName("monthlist")
    private List<Product> monthlyProducts;
    @SerializedName("timelist")
    private List<Product> oneTimeProducts;
    private String playUrl;

    public String getId() {
        return id;
    }

    public List<Product> getMonthlyProducts() {
        return monthlyProducts;
    }

    public List<Product> getOneTimeProducts() {
        return oneTimeProducts;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthlyProducts(List<Product> monthlyProducts) {
        this.monthlyProducts = monthlyProducts;
    }

    public void setOneTimeProducts(List<Product> oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String toString() {
        return MoveUtils.getModifiedGson().toJson(this);
    }
}
