package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Show;

/**
 * Shows, as PlayBillList, ContentDetail and Search answer; count is the total the query matches.
 */
public class ShowResponse extends BasicResponse {
    /**
     * The total of all matches, so it can be larger than shows.size().
     */
    private int count;
    private List<Show> shows;

    public int getCount() {
        return count;
    }

    public List<Show> getShows() {
        return shows;
    }
}
