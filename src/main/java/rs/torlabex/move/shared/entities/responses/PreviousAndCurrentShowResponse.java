/*
 * Holds a schedule reply around one point in time: a single current Show and two lists of earlier
 * and later Shows, read from the JSON keys "current", "preList" and "nextList". Each of the three
 * stays null when its key is missing. toString serializes the object back to JSON with the Gson
 * instance from MoveUtils.
 */
package rs.torlabex.move.shared.entities.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.misc.MoveUtils;

public class PreviousAndCurrentShowResponse extends BasicResponse {

    @SerializedName("current")
    private Show currentShow;
    @SerializedName("nextList")
    private List<Show> nextShows;
    @SerializedName("preList")
    private List<Show> previousShows;

    public Show getCurrentShow() {
        return currentShow;
    }

    public List<Show> getNextShows() {
        return nextShows;
    }

    public List<Show> getPreviousShows() {
        return previousShows;
    }

    public void setCurrentShow(Show currentShow) {
        this.currentShow = currentShow;
    }

    public void setNextShows(List<Show> nextShows) {
        this.nextShows = nextShows;
    }

    public void setPreviousShows(List<Show> previousShows) {
        this.previousShows = previousShows;
    }

    @Override
    public String toString() {
        return MoveUtils.getModifiedGson().toJson(this);
    }
}
