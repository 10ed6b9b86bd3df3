/*
 * Shows the recordings screen as a set of swipeable tabs. The view is inflated, a
 * VideoTabsPagerAdapter built on the child fragment manager supplies a page for each tab, and the
 * TabLayout and ViewPager are linked in both directions, so swiping moves the tab indicator and
 * tapping a tab turns the page.
 */
package rs.torlabex.move.touch.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.videos.VideoTabsPagerAdapter;

public class RecordingsFragment extends BaseFragment {

    private VideoTabsPagerAdapter dummyTabsPagerAdapter;
    private ViewPager viewPager;

    public static BaseFragment newInstance() {
        return new RecordingsFragment();
    }

    public RecordingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recordings, container, false);

        // Create the adapter that returns a fragment for each tab.
        dummyTabsPagerAdapter = new VideoTabsPagerAdapter(getChildFragmentManager(), getContext());

        // Set up the ViewPager with the sections adapter.
        viewPager = rootView.findViewById(R.id.container);
        viewPager.setAdapter(dummyTabsPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not destroy and rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);

        CommonUtils.setTabLayoutDivider(ContextCompat.getDrawable(getContext(), R.drawable.graphic_tab_separator), tabLayout);

        // This listener and the one below link the two widgets in opposite directions; with only
        // one of them, either swipes or tab taps would leave the other widget out of step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        return rootView;
    }

    public static String getBaseTag() {
        return "RecordingsFragment";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.recordings_title;
    }
}
