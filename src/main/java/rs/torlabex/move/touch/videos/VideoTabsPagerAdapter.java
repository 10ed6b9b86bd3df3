package rs.torlabex.move.touch.videos;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.touch.BaseFragment;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class VideoTabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragments are made once here and returned by getItem, so the pager always gets the same
     * instances.
     */
    private ArrayList<BaseFragment> fragments;
    private Context context;

    public VideoTabsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        Storage storage = Storage.getInstance(context);

        // add here the fragments for the vod video categories

        fragments = new ArrayList<>();

        // Index 0 is the root video grid and index 1 the category shelves. VideosFragment's genre
        // reset relies on finding the grid among these.
        fragments.add(VideoGridFragment.newInstance(Storage.getInstance(context).getRootVods()));
        fragments.add(VideoShelvesFragment.newInstance(storage.getVodCategories()));
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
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
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from each fragment's own title resource.
        return context.getResources().getString(fragments.get(position).getTitleResourceId());
    }
}
