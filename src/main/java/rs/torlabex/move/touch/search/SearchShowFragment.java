/*
 * Displays TV show search results grouped by day. The show list is kept in a field, and
 * refreshItems turns it into one SearchShowOneDayView per day inside the inflated container. Data
 * may arrive before or after the view exists, so setShows and onCreateView both call refreshItems,
 * which does nothing until the container is set.
 */
package rs.torlabex.move.touch.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.MoveDay;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.components.SearchShowOneDayView;

public class SearchShowFragment extends BaseFragment {

    private ViewGroup container;
    private List<Show> shows;

    public static SearchShowFragment newInstance(List<Show> shows) {
        SearchShowFragment f = new SearchShowFragment();
        f.shows = shows;
        // Right after construction the container is still null, so this call draws nothing; the
        // stored list is drawn once onCreateView runs.
        f.refreshItems();
        return f;
    }

    private void refreshItems() {
        if (container != null) {
            // Clearing first means each call rebuilds the list instead of appending to it; a null
            // list leaves the container empty.
            container.removeAllViews();
            if (shows != null) {
                Map<MoveDay, List<Show>> mapShowsToDays = MoveUtils.mapShowsToDays(shows, true, getContext());

                // Days are added in the map's key iteration order, each with its own label and
                // shows.
                for (MoveDay day : mapShowsToDays.keySet()) {
                    SearchShowOneDayView dayView = new SearchShowOneDayView(getContext());
                    dayView.setData(day.getLabel(), mapShowsToDays.get(day));
                    container.addView(dayView);
                }
            }
        }
    }

    public SearchShowFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_show, container, false);

        this.container = rootView.findViewById(R.id.container);

        refreshItems();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setShows(List<Show> shows) {
        this.shows = shows;
        refreshItems();
    }

    public static String getBaseTag() {
        return "SearchShowFragment";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.videos_title;
    }
}
