package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Vod;

/**
 * VODs, as VodList, SitcomList, ContentDetail, the recommendations and Search answer; count is the total the query matches.
 */
public class VodResponse extends BasicResponse {
    /**
     * The total of all matches, so it can be larger than vods.size() in this answer.
     */
    private int count;
    private List<Vod> vods;

    public int getCount() {
        return count;
    }

    public List<Vod> getVods() {
        return vods;
    }
}
