/*
 * Shows one category's videos as a grid and loads more of them in pages of up to 100 as the user
 * scrolls to the end of what is loaded. initAdapter sizes the recycler view, installs a new
 * adapter, GridLayoutManager and scroll listener; it runs from onActivityCreated and again on each
 * configuration change. The category's own vod list is shared state: the adapter is handed that
 * category, loadVideos appends to its list on the main thread, and resetGenre empties it and
 * reloads from offset zero. The loading flag keeps the scroll listener from starting a second
 * request while one is running. Across recreation the grid type goes through the bundle as an
 * ordinal and the category through Storage.
 */
package rs.torlabex.move.touch.videos;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.LocaleManager;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.VodHandler;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.adapters.ShowAllVideosAdapter;

public class VideoGridFragment extends BaseFragment implements ShowAllVideosAdapter.OnClickListener {
    /**
     * Holds the grid type's ordinal, restored with values()[...], so reordering the enum changes
     * what a saved state maps back to.
     */
    private static final String KEY_VIDEO_GRID_TYPE = "video_grid_type";
    private static final String KEY_CATEGORY = "category";
    /**
     * Its vod list holds every page loaded so far and its total count decides whether scrolling
     * asks for more.
     */
    private Category category;
    /**
     * Starts as the all genres entry in onCreate; loadVideos sends that entry as a null genre
     * name.
     */
    private Genre selectedGenre;
    /**
     * Set true when a request starts and false when its result is handled on the main thread; the
     * scroll listener reads it to avoid overlapping loads.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private RecyclerView recyclerView;
    private ShowAllVideosAdapter showAllVideosAdapter;
    private VideoGridType videoGridType;

    /**
     * SINGLE_VOD_RECOMMENDED selects the narrow two column grid on landscape tablets and sends the
     * grid back to the top after a configuration change.
     */
    public enum VideoGridType {
        NORMAL,
        SINGLE_VOD_RECOMMENDED
    }

    /**
     * @return the grid layout manager set on the recycler view
     */
    private GridLayoutManager initAdapter() {
        // Each call replaces the adapter and layout manager, so a caller that needs the old scroll
        // position must read it first, as onConfigurationChanged does.
        int screenWidth;
        int numColumns;
        /*
        this is specific only for the single vod view on tablets
         */
        if (VideoGridType.SINGLE_VOD_RECOMMENDED.equals(videoGridType) && MoveApplication.isTablet && CommonUtils.isLandscape(getContext())) {
            // on tablets the single vod view is shown on the side of screen
            screenWidth = CommonUtils.getScreenWidth(getContext()) / 3;
            // Example: a landscape tablet 1200 px wide gives a screenWidth of 400 and two columns.
            numColumns = 2;
        } else {
            screenWidth = CommonUtils.getScreenWidth(getContext());
            numColumns = MoveUtils.getVodsGridNumberOfColumns(getContext());
        }
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The view is narrowed by vod_margin on both sides; a 1080 px width with a 16 px margin
        // gives 1048.
        layoutParams.width = Math.round(screenWidth - getContext().getResources().getDimension(R.dimen.vod_margin) * 2);

        showAllVideosAdapter = new ShowAllVideosAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numColumns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(showAllVideosAdapter);

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Le.d("loading %s, first pos: %d completely: %d, pos: %d completely: %d",
                        loading.get(),
                        layoutManager.findFirstVisibleItemPosition(), layoutManager.findFirstCompletelyVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition(), layoutManager.findLastCompletelyVisibleItemPosition()
                );
                // The next page is asked for once the last loaded video shows, while the category
                // has more than are loaded.
                if (!loading.get() && category.getVods().size() < category.getVodsTotalCount()
                        && layoutManager.findLastVisibleItemPosition() == category.getVods().size() - 1) {
                    // Example: with 100 of 250 loaded and the last visible position at 99, this
                    // asks for offset 100, and the flag set inside blocks further loads until the
                    // result arrives.
                    loadVideos(selectedGenre);
                }
            }
        };
        // Clearing first keeps repeated initAdapter calls from stacking listeners, each of which
        // would start its own load through an old layout manager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);
        // The adapter gets the same category object whose list loadVideos appends to, so the
        // inserted range it is told about matches its data.
        showAllVideosAdapter.setCategory(category);
        showAllVideosAdapter.setOnClickListener(this);
        return layoutManager;
    }

    private void loadVideos(Genre genre) {
        // The callbacks below use this captured context instead of calling getContext again.
        final Context context = getContext();
        // Without a context no request is made and the loading flag is left as it was.
        if (context != null) {
            toggleLoading(true);
            // The all genres entry becomes a null genre name; any other genre is sent by its name.
            String targetGenreName = genre.equals(MoveUtils.getAllGenresCategory(context)) ? null : genre.getName();
            // The offset is the number already loaded and the page size 100, so with 200 loaded
            // this asks for items 200 to 299.
            VodHandler.getVods(category.getId(), targetGenreName, category.getVods().size(), 100, new BatchHandler(context), new VodHandler.GetVodsResponseHandler() {
                @Override
                public void onFailure(int errorType, final String message) {
                    // Posting to the main looper keeps the spinner, the list and the adapter
                    // changes on the UI thread whichever thread calls back.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the flag lets a later scroll to the end try again.
                            toggleLoading(false);
                            CommonUtils.informUser(context, R.string.error_fetching_more);
                        }
                    });
                }

                @Override
                public void onSuccess(final List<Vod> vods, final int totalCount) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            toggleLoading(false);
                            category.getVods().addAll(vods);
                            // The total is taken from each response, so the scroll condition
                            // follows the latest count.
                            category.setVodsTotalCount(totalCount);
                            if (showAllVideosAdapter != null) {
                                // The start is the size before the append: 100 loaded plus 100 new
                                // gives 200 minus 100, so positions 100 to 199 are inserted.
                                showAllVideosAdapter.notifyItemRangeInserted(category.getVods().size() - vods.size(), vods.size());
                            }
                        }
                    });
                }
            });
        } else {
            Le.d("skipping loading vods for category %s, there is context", category.getName());
        }
    }

    public static VideoGridFragment newInstance(Category category) {
        return newInstance(category, VideoGridType.NORMAL);
    }

    public static VideoGridFragment newInstance(Category category, VideoGridType videoGridType) {
        VideoGridFragment videoGridFragment = new VideoGridFragment();
        // The fields are set directly rather than through arguments, so after recreation
        // onActivityCreated restores them from the bundle and Storage.
        videoGridFragment.category = category;
        videoGridFragment.videoGridType = videoGridType;
        return videoGridFragment;
    }

    public static String getBaseTag() {
        return "VideoGrid";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.videos_all_catalogs;
    }

    /**
     * The flag is set before the spinner call, so an exception from the spinner is logged and does
     * not leave the flag stale.
     */
    private void toggleLoading(boolean mode) {
        loading.set(mode);
        try {
            CommonUtils.toggleSpinnerAnimation(mode, getActivity());
        } catch (Exception e) {
            Le.e("Could not set spinner animation to %s: %s", mode, e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Le.d("got saveInstanceState %s", savedInstanceState);
            videoGridType = VideoGridType.values()[savedInstanceState.getInt(KEY_VIDEO_GRID_TYPE)];
            // The category comes from Storage, where onSaveInstanceState wrote it, not from the
            // bundle.
            category = Storage.getInstance(getContext()).getVideoGridFragmentCategory();
        } else {
            Le.d("got saveInstanceState null");
        }
        // Needs recyclerView from onCreateView and a category, from newInstance or from Storage
        // above.
        initAdapter();

    }

    @Override
    public void onClick(View v) {
        // The clicked child's layout position is used as the index into the adapter's category vod
        // list.
        int itemPosition = recyclerView.getChildLayoutPosition(v);
        Vod vod = showAllVideosAdapter.getCategory().getVods().get(itemPosition);
        Intent startSingleVodActivity = new Intent(getContext(), SingleVodActivity.class);
        startSingleVodActivity.putExtra("VOD", vod);
        getContext().startActivity(startSingleVodActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.setLanguage(getContext());
        GridLayoutManager currentLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Taken before initAdapter replaces the layout manager; e.g. first visible 10 and last
        // completely visible 21 give 15.
        int middlePosition = (currentLayoutManager.findFirstVisibleItemPosition() + currentLayoutManager.findLastCompletelyVisibleItemPosition()) / 2;
        GridLayoutManager gridLayoutManager = initAdapter();
        gridLayoutManager.scrollToPosition(VideoGridType.SINGLE_VOD_RECOMMENDED.equals(videoGridType) ? 0 : middlePosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matches the genre VideosFragment starts with, so the first load uses no genre filter.
        this.selectedGenre = MoveUtils.getAllGenresCategory(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_grid, container, false);
        recyclerView = rootView.findViewById(R.id.recycler);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_VIDEO_GRID_TYPE, videoGridType.ordinal());
        Storage.getInstance(getContext()).setVideoGridFragmentCategory(category);
        Le.d("saving fragment's state !!!");
    }

    public void resetGenre(Genre genre) {
        // Picking the genre already shown does nothing, avoiding a needless reload.
        if (!genre.equals(selectedGenre)) {
            selectedGenre = genre;
            Le.d("changing genre to %s", selectedGenre);
            if (showAllVideosAdapter != null) {
                // Notified before the clear, while the list still has its old size.
                showAllVideosAdapter.notifyItemRangeRemoved(0, category.getVods().size());
            }
            category.getVods().clear();
            // A total of zero makes size < total false, so scrolling starts no load until the new
            // first page sets the real total.
            category.setVodsTotalCount(0);
            loadVideos(selectedGenre);
        } else {
            Le.d("same genre %s, doing nothing", genre);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Le.d("videos fragment, switching visibility of filter to %s", isVisibleToUser);

        try {
            // The filter group lives in the activity and is shown only while this grid page is
            // visible; a lookup failure is logged instead of thrown.
            getActivity().findViewById(R.id.filter_group).setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Le.e("could not find filer group %s", e.getMessage());
        }

    }
}
