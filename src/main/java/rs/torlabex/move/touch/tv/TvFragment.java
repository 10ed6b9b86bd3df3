/*
 * Lists TV channels with the show airing now on each. The list is narrowed by search text and by a
 * selected category, and a horizontal bar of last watched channels sits above it. onCreate loads
 * categories and channels from Storage, and onCreateView wires the category overlay and the search
 * bar. Search (unless the text is a command), category choice, resume and configuration change all
 * end in refreshChannels(int), which rebuilds both adapters and layout managers from
 * filteredChannels and the stored category. Playing a channel stores it as remembered and opens
 * TvGuideFragment through MainActivity; that remembered id later decides where the list scrolls.
 */
package rs.torlabex.move.touch.tv;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.Commands;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.ChannelShowsWrapper;
import rs.torlabex.move.shared.entities.MoveDay;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.LocaleManager;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.TvGuideHandler;
import rs.torlabex.move.shared.player.PlayerFragment;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.adapters.ChannelAdapter;
import rs.torlabex.move.touch.adapters.SelectCategoryAdapter;
import rs.torlabex.move.touch.components.TvToolbar;
import rs.torlabex.move.touch.main.MainActivity;

public class TvFragment extends BaseFragment implements SelectCategoryAdapter.CategorySelectedHandler, ChannelAdapter.ChannelPlayHandler {

    public static BaseFragment newInstance() {
        return new TvFragment();
    }

    /**
     * The stored categories with the all-channels entry placed first in onCreate; they feed the
     * category overlay.
     */
    private List<Category> categories;
    private List<Channel> channels;
    /**
     * Channels left after the name search; it starts as the same list as channels, and
     * refreshChannels applies the category filter on top of it.
     */
    private List<Channel> filteredChannels;
    private ChannelAdapter channelAdapter, featuredChannelAdapter;
    private Storage storage;
    private ViewGroup categoriesOverlay;
    private RecyclerView categoriesView, channelsList, featuredChannelsList;
    private EditText searchBar;
    private TvToolbar toolbar;
    private AppBarLayout appBarLayout;
    private ViewGroup playerFeaturedContainer, playerContainer;
    private PlayerFragment playerFragment;
    private BatchHandler batchHandler = new BatchHandler(getContext());

    public TvFragment() {
        // Required empty public constructor
    }

    /**
     * Text that Commands.checkCommand recognises after trimming is handled there and leaves the
     * list as it was. Any other text filters by name with the untrimmed phrase, then rebuilds the
     * list, which scrolls back to the remembered channel.
     */
    private void performSearch(String phrase) {
        if (Commands.checkCommand(getContext(), phrase.trim())) {
            // do nothing: checkCommand should do the job here
        } else {
            filteredChannels = MoveUtils.filterChannelsByName(phrase, channels);
            refreshChannels();
        }
    }

    /**
     * Index 0 tells refreshChannels(int) to scroll to the remembered channel rather than to a
     * fixed position.
     */
    private void refreshChannels() {
        refreshChannels(0);
    }

    /**
     * The player fragment is removed only when one is found by its tag, and
     * commitAllowingStateLoss lets that removal commit even after state has been saved. The
     * container is hidden and the app bar collapsed in either case.
     */
    private void removePlayerFragment() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment playerFragment = manager.findFragmentByTag(PlayerFragment.getBaseTag());
        if (playerFragment != null) {
            Le.d("found PlayerFragment, removing");
            transaction.remove(playerFragment);
            transaction.commitAllowingStateLoss();
        }
        playerContainer.setVisibility(View.GONE);
        appBarLayout.setExpanded(false);
    }

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    @Override
    public View getCustomToolbar(Context context) {
        // Created once and then reused; its filter button toggles the category overlay open and
        // shut.
        if (toolbar == null) {
            toolbar = new TvToolbar(context);
            toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            toolbar.setOnFilterListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    categoriesOverlay.setVisibility(categoriesOverlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
        return toolbar;
    }

    @Override
    public void onCategorySelected(Category category) {
        // The "id_all" entry means no filter. It is stored as null, which refreshChannels treats
        // as listing every channel, and the toolbar also receives null.
        if (category.getId().equals("id_all")) category = null;
        storage.setSelectedTvCategory(category);
        Le.d("selected category %s", category);
        categoriesOverlay.setVisibility(View.GONE);
        toolbar.setCategory(category);
        refreshChannels();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.setLanguage(this.getContext());
        // Keeps about the same part of the list in view by scrolling to the middle of the visible
        // range, e.g. first visible 4 and last fully visible 10 give 7. A middle of 0 instead
        // scrolls to the remembered channel.
        int i = ((LinearLayoutManager) channelsList.getLayoutManager()).findFirstVisibleItemPosition();
        int j = ((LinearLayoutManager) channelsList.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        refreshChannels((i+j) / 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storage = Storage.getInstance(getContext());
        categories = storage.getTvCategories();
        // The all-channels entry is inserted at position 0 of the list returned by storage, so the
        // overlay shows it first.
        categories.add(0, MoveUtils.getAllChannelsCategory(getContext()));
        channels = storage.getChannels();
        filteredChannels = channels;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tv, container, false);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.header);
        playerFeaturedContainer = (ViewGroup) view.findViewById(R.id.player_featured_container);
        featuredChannelsList = (RecyclerView) view.findViewById(R.id.featured_channels_list);
        channelsList = (RecyclerView) view.findViewById(R.id.channels_list);
        categoriesOverlay = (ViewGroup) view.findViewById(R.id.categories_overlay);
        categoriesView = (RecyclerView) view.findViewById(R.id.categories);
        searchBar = (EditText) view.findViewById(R.id.search_bar);
        playerContainer = (ViewGroup) view.findViewById(R.id.player_container);
        ((AppBarLayout.LayoutParams)playerFeaturedContainer.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        featuredChannelsList.setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.GONE);
        categoriesView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        SelectCategoryAdapter adapter = new SelectCategoryAdapter(categories).setCategorySelectedHandler(this);
        categoriesView.setAdapter(adapter);
        categoriesOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoriesOverlay.setVisibility(View.GONE);
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change reruns the search on the whole current text.
                performSearch(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up the stored category, the remembered channel and the
        // last watched ids.
        refreshChannels();
    }

    public static String getBaseTag() {
        return "TvFragment";
    }

    @Override
    public void playChannel(Channel channel, Show currentShow, int tabToSelect) {
        // Storing the id lets the next refreshChannels(0) scroll back to this channel. The two
        // play methods differ only in the boolean passed to changeFragment and setData.
        storage.setRememberedChannelId(channel.getId());
        ((TvGuideFragment)((MainActivity)getActivity()).changeFragment(TvGuideFragment.getBaseTag(), true, false)).setData(channel, currentShow, true);
    }

    @Override
    public void playShow(Channel channel, Show currentShow, int tabToSelect) {
        storage.setRememberedChannelId(channel.getId());
        ((TvGuideFragment)((MainActivity)getActivity()).changeFragment(TvGuideFragment.getBaseTag(), false, false)).setData(channel, currentShow, false);
    }

    /**
     * Both lists are rebuilt from scratch on every call. An index of 0 scrolls to the remembered
     * channel; any other index scrolls to that position.
     */
    private void refreshChannels(int index) {
        Category selectedTvCategory;
        List<ChannelShowsWrapper> wrappedChannels = new ArrayList<>();
        List<ChannelShowsWrapper> wrappedFeaturedChannels = new ArrayList<>();
        List<String> lastWatchedChannelIds = storage.getLastWatchedChannelIds();
        // Current and previous shows are looked up only in the guide entry taken from position 7
        // of this date list.
        MoveDay today = MoveUtils.getTvGuideDates(new DateTime(), getContext()).get(7);
        long now = System.currentTimeMillis();
        for (Channel channel : filteredChannels) {
            List<Show> shows = TvGuideHandler.getTvGuideAlreadyDownloaded(channel.getId(), today, getContext());
            Show currentShow = null, previousShow = null;
            // An index of -1 leaves both shows null; a previous show exists only when the current
            // one is not the first in the list.
            int showIndex = MoveUtils.foundShowIndexByTimestamp(now, shows);
            if (showIndex > -1) {
                currentShow = shows.get(showIndex);
                if (showIndex > 0) previousShow = shows.get(showIndex - 1);
            }
            ChannelShowsWrapper showsWrapper = new ChannelShowsWrapper(channel, currentShow, previousShow);
            // main list channels, regular with category filtering
            selectedTvCategory = storage.getSelectedTvCategory();
            // Because && binds tighter than ||, a null category keeps every channel, while a
            // channel with null category ids is left out whenever a category is selected.
            if (selectedTvCategory == null || channel.getCategoryIds() != null && channel.getCategoryIds().contains(selectedTvCategory.getId())) {
                wrappedChannels.add(showsWrapper);
            }
            // featured channels bar at the top of the screen
            if (lastWatchedChannelIds != null && lastWatchedChannelIds.contains(channel.getId())) {
                wrappedFeaturedChannels.add(showsWrapper);
            }
        }
        // With no featured channels the bar is hidden and its old adapter is left in place.
        if (wrappedFeaturedChannels.size() == 0) {
            featuredChannelsList.setVisibility(View.GONE);
        } else {
            featuredChannelsList.setVisibility(View.VISIBLE);
            // featuredChannelsList can be scrollable only horizontally, as opposite to channelsList which is vertically scrollable
            featuredChannelAdapter = new ChannelAdapter(wrappedFeaturedChannels, true, this);
            featuredChannelsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            featuredChannelsList.setAdapter(featuredChannelAdapter);
        }
        // Replacing the adapter and layout manager loses the scroll position, which is set again
        // below.
        channelAdapter = new ChannelAdapter(wrappedChannels, false, this);
        channelsList.setAdapter(channelAdapter);
        RecyclerView.LayoutManager layoutManager;
        if (MoveApplication.isTablet) {
            // in case of landscape mode for tablet, we need one more column in the grid
            int rowsNumbers = CommonUtils.isLandscape(getContext()) ? 3 : 2;
            layoutManager = new GridLayoutManager(getContext(), rowsNumbers);
        } else {
            // on a phone, a simple vertical list
            layoutManager = new LinearLayoutManager(getContext());
        }
        channelsList.setLayoutManager(layoutManager);
        if (index == 0) {
            // the remembered channel's place among the channels listed, after the category filter
            List<Channel> listedChannels = new ArrayList<>();
            for (ChannelShowsWrapper wrapper : wrappedChannels) {
                listedChannels.add(wrapper.getChannel());
            }
            // The remembered channel is looked up among the rows actually listed after the
            // category filter, so the position matches the adapter.
            channelsList.scrollToPosition(MoveUtils.findChannelIndexById(storage.getRememberedChannelId(), listedChannels));
        } else {
            channelsList.scrollToPosition(index);
        }
        // The list width is the screen width minus the margin on both sides, e.g. a 1080 px screen
        // with a 16 px margin gives 1048.
        channelsList.getLayoutParams().width = Math.round(CommonUtils.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.tv_channel_margin) * 2);
    }
}
