/*
 * Carries the categories of a CategoryList answer next to the status fields inherited from
 * BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Category;

/**
 * The answer of CategoryList.
 */
public class CategoryResponse extends BasicResponse {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
