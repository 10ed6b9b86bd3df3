/*
 * Hosts the videos section: a view pager with tabs and a genre filter overlay. onCreate builds the
 * genre list with the all genres entry first and selects it. onCreateView wires the overlay and
 * genre list and, when the activity has its toolbar tab layout, sets up either the tablet layout,
 * with tabs in the toolbar for all catalogs plus each category, or the phone layout, with the
 * fragment's own tabs and VideoTabsPagerAdapter. Tabs and pager are linked in both directions.
 * Choosing a new genre updates the filter label and calls resetGenre on each pager page that is a
 * VideoGridFragment.
 */
package rs.torlabex.move.touch.videos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Genre;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.adapters.SelectGenreAdapter;
import rs.torlabex.move.touch.components.VideosToolbar;

/**
 * This fragment is composed of 3 sections:
 * <p>
 * * all categories in arrow-ish fashion
 * * lets the user to select the type of videos display (For example all genres, Documentaries etc.)
 * * shows all the videos in the main content part
 */
public class VideosFragment extends BaseFragment implements SelectGenreAdapter.GenreSelectedHandler {
    /**
     * This and the next two filter views are looked up in the activity, not in this fragment's
     * layout.
     */
    private View filterButton;

    private ViewGroup filterGroup;

    private TextView filterName;

    /**
     * Genres offered in the genre select list, the all genres entry first
     */
    private List<Genre> genres;

    /**
     * Toggled by the filter group and hidden by tapping it or by picking a genre.
     */
    private ViewGroup genresOverlay;

    private RecyclerView genresView;

    /**
     * This is the genre selected by the user, on selection it is assigned here
     */
    private Genre selectedGenre;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;

    /**
     * This is only used on tablets
     *
     * Since tablets are wider we use the same toolbar for the all catalogs
     * view.
     */
    private TabLayout toolbarTabLayout;

    /**
     * This is only used on phone type screens
     */
    private TabLayout tabLayout;

    /**
     * Typed as the base class because tablets and phones use different adapters; onGenreSelected
     * walks its pages through getItem.
     */
    private FragmentPagerAdapter videoTabsPagerAdapter;
    private VideosToolbar videosToolbar;

    public static BaseFragment newInstance() {
        VideosFragment videosFragment = new VideosFragment();
        return videosFragment;
    }

    public static String getBaseTag() {
        return "VideosFragment";
    }

    @Override
    public View getCustomToolbar(Context context) {
        // Built once and reused on later calls.
        if (videosToolbar == null) {
            videosToolbar = new VideosToolbar(context);
            videosToolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return videosToolbar;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.videos_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        genres = Storage.getInstance(getContext()).getVodGenres();
        // Index 0 puts the all genres entry first in the select list.
        genres.add(0, MoveUtils.getAllGenresCategory(getContext()));
        // Matches the genre VideoGridFragment starts with, so picking all genres first changes
        // nothing.
        selectedGenre = MoveUtils.getAllGenresCategory(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos, container, false);

        genresOverlay = rootView.findViewById(R.id.genres_overlay);

        genresOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genresOverlay.setVisibility(View.GONE);
            }
        });

        genresView = rootView.findViewById(R.id.genres);
        genresView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Selections in the list come back to onGenreSelected.
        RecyclerView.Adapter selectGenreAdapter = (new SelectGenreAdapter(genres)).setGenreSelectedHandler(this);
        genresView.setAdapter(selectGenreAdapter);

        filterGroup = getActivity().findViewById(R.id.filter_group);
        filterButton = getActivity().findViewById(R.id.filter_button);
        filterName = getActivity().findViewById(R.id.filter_name);

        Le.d("VideosFragment current activitu is %s", getActivity());
        toolbarTabLayout = getActivity().findViewById(R.id.toolbar_tabs);
        // Without the toolbar tabs neither the pager nor the filter click is set up, and viewPager
        // and the pager adapter stay null.
        if (toolbarTabLayout == null) {
            Le.e("toolbarTabLayout is null !!!");
        } else {
            filterGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genresOverlay.setVisibility(genresOverlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });

            // Set up the ViewPager with the sections adapter.
            viewPager = rootView.findViewById(R.id.container);

            tabLayout = rootView.findViewById(R.id.tabs);

            if (MoveApplication.isTablet) {
                toolbarTabLayout.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                // The toolbar outlives this view: the tabs and listener of a view made before go.
                toolbarTabLayout.removeAllTabs();
                toolbarTabLayout.clearOnTabSelectedListeners();

                TabLayout.Tab allCategoriesTab = toolbarTabLayout.newTab();
                allCategoriesTab.setText(R.string.videos_all_catalogs);

                toolbarTabLayout.addTab(allCategoriesTab);

                for(Category category : Storage.getInstance(getContext()).getVodCategories()) {
                    TabLayout.Tab categoryTab = toolbarTabLayout.newTab();
                    categoryTab.setText(category.getName());

                    toolbarTabLayout.addTab(categoryTab);
                }

                videoTabsPagerAdapter = new VideoAllCategoriesTabsPagerAdapter(getChildFragmentManager(), getContext());
                // Keeps up to three pages on each side alive, so grid pages keep their loaded
                // videos while the user swipes.
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(videoTabsPagerAdapter);
                CommonUtils.setTabLayoutDivider(ContextCompat.getDrawable(getContext(), R.drawable.graphic_tab_separator), toolbarTabLayout);
                CommonUtils.setTabWidthToWrapContent(toolbarTabLayout);

                // With this and the next listener, swiping selects the tab and selecting a tab
                // moves the pager.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTabLayout));
                toolbarTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

            } else {
                toolbarTabLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);

                videoTabsPagerAdapter = new VideoTabsPagerAdapter(getChildFragmentManager(), getContext());
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(videoTabsPagerAdapter);
                CommonUtils.setTabLayoutDivider(ContextCompat.getDrawable(getContext(), R.drawable.graphic_tab_separator), tabLayout);

                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            }
        }

        return rootView;
    }

    @Override
    public void onGenreSelected(final Genre selectedGenre) {
        genresOverlay.setVisibility(View.GONE);
        // Picking the current genre only closes the overlay.
        if (selectedGenre.equals(this.selectedGenre)) {
            Le.d("same genre, doing nothing");
        } else {
            this.selectedGenre = selectedGenre;

            boolean isAllGenresChosen = this.selectedGenre.equals(MoveUtils.getAllGenresCategory(getContext()));
            // With all genres the name is hidden and the plain filter button shown; any other
            // genre shows its name in place of the button.
            filterName.setVisibility(isAllGenresChosen ? View.GONE : View.VISIBLE);
            filterName.setText(this.selectedGenre.getName());
            filterButton.setVisibility(isAllGenresChosen ? View.VISIBLE : View.GONE);

            // refresh genre on all fragments
            for (int i = 0; i < videoTabsPagerAdapter.getCount(); i++) {
                try {
                    // VideoTabsPagerAdapter returns the fragment its instantiateItem stored, the
                    // one the pager shows; a page that is not a grid, such as the shelves, fails
                    // the cast and is skipped.
                    VideoGridFragment videoGridFragment = (VideoGridFragment) videoTabsPagerAdapter.getItem(i);
                    Le.d("resetting filter for fragment %d %s", i, videoGridFragment.getTitleResourceId());
                    videoGridFragment.resetGenre(this.selectedGenre);
                } catch (ClassCastException e) {
                    Le.d("fragment %d is not of VideoGridFragment type, not resetting genre on it");
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Le.d("VideosFragment onResume");
    }
}
