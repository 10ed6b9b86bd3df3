/*
 * Builds the signed-in screen and routes every section change through changeFragment, which swaps
 * the fragment in the main container and then has showToolbarOf rebuild the toolbar for it. The
 * drawer gets one row per SECTIONS entry, in insertion order, and each row calls changeFragment to
 * start a fresh history. FRAGMENTS holds a factory for every tag the screen can host, including
 * the TV guide, which has no drawer row and is shown only when some caller passes its tag to
 * changeFragment. The toolbar container and the search input are shared state that showToolbarOf
 * resets on every change, on Back and after a restore.
 */
package rs.torlabex.move.touch.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.misc.HeartbeatHelper;
import rs.torlabex.move.shared.misc.LocaleManager;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.tv.TvFragment;
import rs.torlabex.move.touch.purchase.PurchaseFragment;
import rs.torlabex.move.touch.recordings.RecordingsFragment;
import rs.torlabex.move.touch.search.SearchFragment;
import rs.torlabex.move.touch.settings.SettingsFragment;
import rs.torlabex.move.touch.tv.TvGuideFragment;
import rs.torlabex.move.touch.videos.VideosFragment;

/**
 * The signed-in screen: a drawer of the app's sections, the section's fragment under the toolbar
 * it brings, and a container over everything for the full-screen player. Being signed in, it
 * keeps the heartbeat going.
 */
public class MainActivity extends AppCompatActivity {
    /** every fragment this screen hosts, by its base tag **/
    private static final Map<String, Supplier<BaseFragment>> FRAGMENTS = new LinkedHashMap<>();
    /** the drawer's sections: base tag and label **/
    private static final Map<String, Integer> SECTIONS = new LinkedHashMap<>();

    static {
        // Each value is a factory rather than an instance, so changeFragment makes a new fragment
        // only for a tag that the fragment manager does not already hold.
        FRAGMENTS.put(TvFragment.getBaseTag(), TvFragment::newInstance);
        FRAGMENTS.put(TvGuideFragment.getBaseTag(), TvGuideFragment::newInstance);
        FRAGMENTS.put(VideosFragment.getBaseTag(), VideosFragment::newInstance);
        FRAGMENTS.put(SearchFragment.getBaseTag(), SearchFragment::newInstance);
        FRAGMENTS.put(RecordingsFragment.getBaseTag(), RecordingsFragment::newInstance);
        FRAGMENTS.put(PurchaseFragment.getBaseTag(), PurchaseFragment::newInstance);
        FRAGMENTS.put(SettingsFragment.getBaseTag(), SettingsFragment::newInstance);
        // The LinkedHashMap keeps insertion order, so the drawer lists the sections in exactly
        // this order; every tag here also has a factory in FRAGMENTS, which changeFragment needs.
        SECTIONS.put(TvFragment.getBaseTag(), R.string.tv_title);
        SECTIONS.put(VideosFragment.getBaseTag(), R.string.videos_title);
        SECTIONS.put(SearchFragment.getBaseTag(), R.string.search_title);
        SECTIONS.put(RecordingsFragment.getBaseTag(), R.string.recordings_title);
        SECTIONS.put(PurchaseFragment.getBaseTag(), R.string.purchase_title);
        SECTIONS.put(SettingsFragment.getBaseTag(), R.string.settings_language_label);
    }

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ViewGroup toolbarContainer;
    private EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever language it sets is in place before the layout
        // and its strings are inflated.
        LocaleManager.setLanguage(this);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbarContainer = findViewById(R.id.toolbar_container);
        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener((view, action, event) -> {
            // The fragment is looked up when the action happens rather than captured once, since
            // the container's fragment changes with each section.
            BaseFragment shown = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
            // Any other action, or a search typed while another fragment is shown, returns false
            // so the editor's default handling goes on; true marks the action as consumed.
            if (action != EditorInfo.IME_ACTION_SEARCH || !(shown instanceof SearchFragment)) {
                return false;
            }
            // search waits for its answers, so it runs off the main thread
            final String text = view.getText().toString().trim();
            new Thread(() -> ((SearchFragment) shown).search(text)).start();
            return true;
        });
        setSupportActionBar(toolbar);
        // The toggle links the toolbar's navigation button to the drawer, and syncState sets the
        // button's indicator to match whether the drawer is open now; both description strings are
        // the app name.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        LinearLayout drawer = findViewById(R.id.drawer);
        for (final Map.Entry<String, Integer> section : SECTIONS.entrySet()) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_drawer, drawer, false);
            item.setText(section.getValue());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drawer rows always empty the history and never add to the back stack, so
                    // Back after a drawer choice leaves the activity rather than returning to the
                    // section before.
                    changeFragment(section.getKey(), false, true);
                }
            });
            drawer.addView(item);
        }

        // getInstance is handed this activity before the static start is called; both run on every
        // onCreate, including a re-creation after a configuration change.
        HeartbeatHelper.getInstance(this);
        HeartbeatHelper.start();

        // On first creation the TV section opens; after a re-creation the fragment manager has
        // already restored the shown fragment, so only the toolbar, which this activity builds by
        // hand, is rebuilt.
        if (savedInstanceState == null) {
            changeFragment(TvFragment.getBaseTag(), false, true);
        } else {
            showToolbarOf((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_container));
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Shows the fragment of baseTag, made anew unless it is already there; the caller may hand it
     * its data before it is attached. From the drawer
     * (fromDrawer) it starts a new history and closes the drawer; addToBackStack lets Back return
     * to the fragment shown before.
     */
    public BaseFragment changeFragment(String baseTag, boolean addToBackStack, boolean fromDrawer) {
        FragmentManager manager = getSupportFragmentManager();
        if (fromDrawer) {
            // Popping with a null name and the inclusive flag empties the whole back stack at
            // once, before the new transaction, so the drawer's choice becomes the only entry.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            drawerLayout.closeDrawers();
        }
        // A fragment found by its tag is put back with its state rather than made anew, for
        // example one still kept in the back stack.
        BaseFragment fragment = (BaseFragment) manager.findFragmentByTag(baseTag);
        if (fragment == null) {
            // Precondition: when no fragment with this tag is held, baseTag must be a key of
            // FRAGMENTS, or get returns null and the call throws a NullPointerException.
            fragment = FRAGMENTS.get(baseTag).get();
        }
        // replace removes whatever is in the main container and tags the new fragment with
        // baseTag, which is how the lookup above finds it next time.
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.main_container, fragment, baseTag);
        if (addToBackStack) {
            // The back stack entry is named by the tag; Back then reverses this replace.
            transaction.addToBackStack(baseTag);
        }
        // commit is asynchronous, so the fragment is not yet in the container when showToolbarOf
        // runs; that is why the fragment object is passed in directly instead of looked up by id.
        transaction.commit();
        showToolbarOf(fragment);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back may pop the fragment back stack, so the toolbar is rebuilt for whatever fills the
        // container afterwards.
        super.onBackPressed();
        showToolbarOf((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /**
     * The fragment's own toolbar view, or its title in the plain toolbar; the search input for the
     * search.
     */
    private void showToolbarOf(BaseFragment fragment) {
        // The container is cleared and the search input's visibility set before the null check, so
        // with no fragment the toolbar keeps neither a custom view nor the search input.
        toolbarContainer.removeAllViews();
        searchInput.setVisibility(fragment instanceof SearchFragment ? View.VISIBLE : View.GONE);
        if (fragment == null) {
            return;
        }
        View custom = fragment.getCustomToolbar(this);
        if (custom != null) {
            // A view can have only one parent, and addView throws if it already has one; a custom
            // toolbar that the fragment hands back again may still belong to another parent, so it
            // is detached first.
            if (custom.getParent() != null) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            toolbarContainer.addView(custom);
            // The custom view takes the title's place, so the title is blanked; the search
            // fragment gets a blank title too, since the search input is shown instead.
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(fragment instanceof SearchFragment ? "" : getString(fragment.getTitleResourceId()));
        }
    }
}
