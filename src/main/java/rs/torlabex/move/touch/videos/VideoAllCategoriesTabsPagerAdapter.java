package rs.torlabex.move.touch.videos;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.touch.BaseFragment;

/**
 * Pager with one tab for the root vods followed by one tab per vod category, in storage order.
 */
public class VideoAllCategoriesTabsPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<BaseFragment> fragments;

    /**
     * All fragments are built once here, so categories added later do not show up until a new
     * adapter is created.
     */
    public VideoAllCategoriesTabsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        Storage storage = Storage.getInstance(context);
        fragments = new ArrayList<>();

        // First tab shows the root vods, followed by one tab per category
        fragments.add(VideoGridFragment.newInstance(storage.getRootVods()));
        for (Category category : storage.getVodCategories()) {
            fragments.add(VideoGridFragment.newInstance(category));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After a recreation the pager gives back the page that it restored, which takes the place of
     * the one made here, so the genre reset reaches the grid that shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab title comes from the string resource id that its fragment reports.
        return context.getResources().getString(fragments.get(position).getTitleResourceId());
    }
}
