/*
 * Hosts a two-page search screen, with TV shows on page 0 and VODs on page 1, and runs one query
 * against both. The parent keeps references to the two child fragments, and the pager adapter
 * updates them whenever it hands out a page, so search() delivers results to the fragments
 * actually on screen. search() starts both requests on one BatchHandler and waits on a latch until
 * each has answered. Each result list is posted to the main thread, where the matching child
 * redraws itself.
 */
package rs.torlabex.move.touch.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.SearchHandler;
import rs.torlabex.move.shared.network.TvGuideHandler;
import rs.torlabex.move.shared.network.VodHandler;
import rs.torlabex.move.touch.BaseFragment;

public class SearchFragment extends BaseFragment {

    private SearchShowFragment showsFragment;
    private SearchVodFragment vodsFragment;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentStatePagerAdapter fragmentPagerAdapter;
    private String searchTerms;

    /**
     * The children are made up front with no data and stay empty until search() hands them
     * results.
     */
    public static BaseFragment newInstance() {
        SearchFragment s = new SearchFragment();
        s.showsFragment = SearchShowFragment.newInstance(null);
        s.vodsFragment = SearchVodFragment.newInstance(null);
        return s;
    }

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system recreates comes without its children; they are made here,
        // and the pager's restored pages take their places.
        if (showsFragment == null) {
            showsFragment = SearchShowFragment.newInstance(null);
            vodsFragment = SearchVodFragment.newInstance(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        viewPager = rootView.findViewById(R.id.container);
        tabLayout = rootView.findViewById(R.id.tabs);

        fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return i == 0 ? showsFragment : vodsFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                // super returns a page restored by the fragment manager when one exists and only
                // otherwise calls getItem, so the field is overwritten with whichever instance is
                // really attached.
                Fragment page = (Fragment) super.instantiateItem(container, i);
                if (i == 0) {
                    showsFragment = (SearchShowFragment) page;
                } else {
                    vodsFragment = (SearchVodFragment) page;
                }
                return page;
            }

            @Override
            public int getCount() {
                // The count is fixed at two pages, so getItem and instantiateItem treat index 0 as
                // shows and any other index as VODs.
                return 2;
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);

        CommonUtils.setTabLayoutDivider(ContextCompat.getDrawable(getContext(), R.drawable.graphic_tab_separator), tabLayout);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Le.d("SearchFragment onResume");
    }

    public void search(String query) {
        this.searchTerms = query;
        BatchHandler batchHandler = new BatchHandler(getContext());
        // There is one count per request, and each callback counts down once on success or
        // failure, so await returns only after both requests have answered.
        final CountDownLatch countDownLatch = new CountDownLatch(2);
        final Context context = getContext();
        // A one-element array lets the anonymous callbacks, which can capture only effectively
        // final locals, record a failure from either request.
        final boolean[] failed = new boolean[1];

        SearchHandler.searchTvShows(searchTerms, 0, 100, batchHandler, new TvGuideHandler.GetTvGuideResponseHandler() {
            @Override
            public void onSuccess(final List<Show> shows, int total) {
                // The list is applied through the main looper so the child's views change on the
                // UI thread. countDown below runs before the post executes, so the results may not
                // yet be drawn when await returns.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showsFragment.setShows(shows);
                    }
                });
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(int statusCode, String error) {
                failed[0] = true;
                countDownLatch.countDown();
            }
        });
        SearchHandler.searchVods(searchTerms, 0, 100, batchHandler, new VodHandler.GetVodsResponseHandler() {
            @Override
            public void onSuccess(final List<Vod> vods, int total) {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        vodsFragment.setVods(vods);
                    }
                });
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(int statusCode, String error) {
                failed[0] = true;
                countDownLatch.countDown();
            }
        });
        try {
            // Blocks the calling thread until both requests have called back.
            countDownLatch.await();
        } catch (InterruptedException e) {
            CommonUtils.informUser(context, R.string.network_error);
        }
        // A single message covers a failure of either request or both; any results that did arrive
        // were still posted to their page.
        if (failed[0]) {
            CommonUtils.informUser(context, R.string.error_fetching_more);
        }
    }

    /**
     * Fixed tag string for this fragment type, available without an instance.
     */
    public static String getBaseTag() {
        return "SearchFragment";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.search_title;
    }
}
