/*
 * Builds the purchase screen as two swipeable tabs: available products on page 0 and purchase
 * history on page 1. The constructor creates both child fragments once. The pager adapter returns
 * them by index, so the list order fixes the page order. Two listeners keep the tab strip and
 * pager in step in both directions: swiping selects the matching tab, and tapping a tab moves the
 * pager.
 */
package rs.torlabex.move.touch.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.touch.BaseFragment;

public class PurchaseFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Filled in the constructor, so the adapter returns these same two instances for the whole
     * life of this fragment. Index 0 is products and index 1 is history.
     */
    private ArrayList<BaseFragment> fragments;

    public PurchaseFragment() {
        fragments = new ArrayList<>();
        fragments.add(PurchaseProductsFragment.newInstance());
        fragments.add(PurchaseHistoryFragment.newInstance());
    }

    public static BaseFragment newInstance() {
        PurchaseFragment purchaseFragment = new PurchaseFragment();
        return purchaseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);

        this.viewPager = view.findViewById(R.id.purchase_tab_container);
        this.tabLayout = view.findViewById(R.id.purchase_tabs);

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than in the activity.
        this.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Page count follows the list size, so adding a fragment to the list in the
                // constructor adds both a page and a tab.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // The tab separator drawable is applied to the tab layout before the two sync listeners
        // are attached.
        CommonUtils.setTabLayoutDivider(ContextCompat.getDrawable(getContext(), R.drawable.graphic_tab_separator), tabLayout);
        // Forwards page changes from swipes to the tab layout so the selected tab follows the
        // visible page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Forwards tab taps to the pager so it scrolls to the chosen page.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        return view;
    }

    public static String getBaseTag() {
        return "PurchaseFragment";
    }
    @Override
    public int getTitleResourceId() {
        return R.string.purchase_title;
    }
}
