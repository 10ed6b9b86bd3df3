/*
 * Carries the genres of a GetGenreList answer next to the status fields from BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Genre;

/**
 * The answer of GetGenreList.
 */
public class GenreResponse extends BasicResponse {
    private List<Genre> genres;

    public List<Genre> getGenres() {
        return genres;
    }
}
