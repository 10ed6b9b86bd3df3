/*
 * Shows VOD search results in a grid and opens a VOD's own screen when one is tapped. The list can
 * be set before the view exists, so refreshItems runs from both setVods and onCreateView and
 * builds the grid only once both the RecyclerView and the list are present. Each refresh makes a
 * fresh adapter and layout manager rather than updating the old ones.
 */
package rs.torlabex.move.touch.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.adapters.ShowAllVideosAdapter;
import rs.torlabex.move.touch.videos.SingleVodActivity;

public class SearchVodFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private List<Vod> vods;
    private ShowAllVideosAdapter showAllVideosAdapter;

    public static SearchVodFragment newInstance(List<Vod> vods) {
        SearchVodFragment f = new SearchVodFragment();
        f.vods = vods;
        // Nothing is drawn here because the RecyclerView does not exist yet; onCreateView draws
        // the stored list.
        f.refreshItems();
        return f;
    }

    private void refreshItems() {
        if (recyclerView != null && vods != null) {
            showAllVideosAdapter = new ShowAllVideosAdapter();

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), MoveUtils.getVodsGridNumberOfColumns(getContext()));

            // The adapter reads its items from a Category, so the search results are wrapped in a
            // new one.
            Category category = new Category();
            category.setVods(vods);
            showAllVideosAdapter.setCategory(category);
            showAllVideosAdapter.setOnClickListener(new ShowAllVideosAdapter.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's layout position indexes the same list the adapter holds,
                    // which gives the Vod shown at that spot.
                    int position = recyclerView.getChildLayoutPosition(v);
                    Vod vod = showAllVideosAdapter.getCategory().getVods().get(position);

                    Intent intent = new Intent(getContext(), SingleVodActivity.class);
                    // The Vod is passed to SingleVodActivity under the extra key "VOD", which the
                    // receiving screen reads with the same key.
                    intent.putExtra("VOD", vod);
                    getContext().startActivity(intent);
                }
            });

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(showAllVideosAdapter);
        }
    }

    public SearchVodFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_vod, container, false);

        recyclerView = rootView.findViewById(R.id.recycler);

        refreshItems();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setVods(List<Vod> vods) {
        this.vods = vods;
        refreshItems();
    }

    public static String getBaseTag() {
        return "SearchVodFragment";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.videos_title;
    }
}
