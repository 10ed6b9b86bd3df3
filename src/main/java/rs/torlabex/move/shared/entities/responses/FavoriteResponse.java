/*
 * Carries the favorite items of a GetFavorite answer next to the status fields inherited from
 * BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.FavoriteItem;

/**
 * The answer of GetFavorite.
 */
public class FavoriteResponse extends BasicResponse {
    private List<FavoriteItem> favorites;

    public List<FavoriteItem> getFavorites() {
        return favorites;
    }
}
