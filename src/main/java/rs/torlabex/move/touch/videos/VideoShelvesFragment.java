/*
 * Shows the vod categories as a vertical list of shelves through VodCategoryAdapter. The list
 * comes from newInstance, or from Storage when the fragment is created without one. onCreateView
 * sets the layout manager once and onResume installs a new adapter over the same list on each
 * resume.
 */
package rs.torlabex.move.touch.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.adapters.VodCategoryAdapter;

/**
 * Fragment which has a list of categories with their respective videos
 */

public class VideoShelvesFragment extends BaseFragment {
    /**
     * Set through newInstance; a fragment that the system recreates reads them from Storage, as
     * the pager does.
     */
    private List<Category> categories;

    /*
    recycler view used for displaying the shelves of videos in their categories
    * */
    private RecyclerView shelvesRecycler;

    public static VideoShelvesFragment newInstance(List<Category> categories) {
        VideoShelvesFragment videoShelvesFragment = new VideoShelvesFragment();
        // Kept in a field rather than arguments, which is why onCreate can find it null and fall
        // back to Storage.
        videoShelvesFragment.categories = categories;
        return videoShelvesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from Storage only when null keeps a list passed to newInstance.
        if (categories == null) {
            categories = Storage.getInstance(getContext()).getVodCategories();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_shelves, container, false);
        shelvesRecycler = v.findViewById(R.id.shelves_recycle_view);
        shelvesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on each resume rebuilds the shelves from the categories list.
        RecyclerView.Adapter<VodCategoryAdapter.ViewHolder> vodCategoriesAdapter = new VodCategoryAdapter(categories);
        shelvesRecycler.setAdapter(vodCategoriesAdapter);
        vodCategoriesAdapter.notifyDataSetChanged();
    }

    public static String getBaseTag() {
        return "VideoShelves";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.videos_title;
    }
}
