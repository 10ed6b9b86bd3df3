package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Product;

/**
 * The answer of GetAllProducts and QueryOrder; count is the total the query matches.
 */
public class ProductResponse extends BasicResponse {
    /**
     * The total of all matches, so it can be larger than the number of products in this answer.
     */
    private int count;
    private List<Product> products;

    public int getCount() {
        return count;
    }

    public List<Product> getProducts() {
        return products;
    }
}
