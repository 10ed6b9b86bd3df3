/*
 * Drives the main screen's sections as the signed-in user "ana" against the test server: search,
 * buying products, purchase history, language settings and recordings. section signs in and
 * switches to a section; child finds a view inside one of that section's child fragments. laidOut
 * gives list views a size so that they create rows that can be clicked; search types text key by
 * key and submits it. Network answers arrive on other threads, so most checks wait with await. The
 * purchase tests mark products paid on the server with markPaid and count its GetAllProducts calls
 * to prove that the list reloads.
 */
package rs.torlabex.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import rs.torlabex.move.shared.entities.Product;
import rs.torlabex.move.shared.entities.PurchaseHistoryItem;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.SimpleResponseHandler;
import rs.torlabex.move.shared.network.SubscribeHandler;
import rs.torlabex.move.touch.main.MainActivity;
import rs.torlabex.move.touch.player.PlayerActivity;
import rs.torlabex.move.touch.purchase.PurchaseFragment;
import rs.torlabex.move.touch.purchase.PurchaseHistoryFragment;
import rs.torlabex.move.touch.purchase.PurchaseHistoryMoviesActivity;
import rs.torlabex.move.touch.purchase.PurchaseHistoryPackagesActivity;
import rs.torlabex.move.touch.purchase.PurchaseProductActivity;
import rs.torlabex.move.touch.purchase.PurchaseProductsFragment;
import rs.torlabex.move.touch.recordings.RecordingsFragment;
import rs.torlabex.move.touch.search.SearchFragment;
import rs.torlabex.move.touch.search.SearchShowFragment;
import rs.torlabex.move.touch.search.SearchVodFragment;
import rs.torlabex.move.touch.settings.SettingsFragment;
import rs.torlabex.move.touch.videos.SingleVodActivity;

/**
 * A 360dp-wide, 3000dp-high screen; search compares the field's visible width with this display
 * width.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class SectionsTest extends AppTest {
    /**
     * Idling after changeFragment lets the section's fragment attach before callers look up its
     * children.
     */
    private static MainActivity section(String tag) {
        MainActivity main = signIn("ana", "ana-pass");
        main.changeFragment(tag, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * List and recycler views create child rows only when laid out: 1080 px wide exactly and at
     * most 30000 px high. Without this, getChildAt returns null and there is nothing to click.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 30000);
        return view;
    }

    /**
     * Returns the view of the first child fragment of the type. When none is attached it fails and
     * names the type, rather than returning null.
     */
    private static View child(MainActivity main, String parentTag, Class<? extends Fragment> type) {
        Fragment parent = main.getSupportFragmentManager().findFragmentByTag(parentTag);
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The user types the text into the search field, which shows with room to type, and searches. */
    private static void search(MainActivity main, String text) {
        // The field must be visible and at least half the display width wide, so a collapsed or
        // clipped field fails here.
        EditText input = main.findViewById(R.id.search_input);
        Rect shown = new Rect();
        assertTrue("the search field shows with room to type",
                input.getGlobalVisibleRect(shown) && shown.width() >= main.getResources().getDisplayMetrics().widthPixels / 2);
        assertTrue(input.requestFocus());
        // Cleared first so each search replaces the previous text instead of appending to it.
        input.getText().clear();
        // Keys come from the virtual keyboard map and go through the activity, so the text reaches
        // the focused field as if typed.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            main.dispatchKeyEvent(key);
        }
        assertEquals(text, input.getText().toString());
        // Submitting with the search action is what starts the query; typing alone does not.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** how many shows the search lists on the day of that index, or -1 before it lists the day */
    private static int found(ViewGroup days, int day) {
        // The recycler is laid out again on every call because rows arrive later. For example,
        // with 11 rows, found(days, 6) counts the items in the seventh row, and found(days, 11) is
        // -1.
        return days.getChildCount() <= day ? -1
                : laidOut((RecyclerView) days.getChildAt(day).findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void searchFindsShowsByDayThatPlayAndVodsThatOpen() {
        MainActivity main = section(SearchFragment.getBaseTag());
        search(main, "dnevnik");
        ViewGroup days = child(main, SearchFragment.getBaseTag(), SearchShowFragment.class).findViewById(R.id.container);
        // The seventh of the 11 day rows must carry the title for yesterday.
        await(() -> days.getChildCount() == 11);
        ViewGroup yesterday = (ViewGroup) days.getChildAt(6);
        assertEquals(main.getString(R.string.day_yesterday), ((TextView) yesterday.findViewById(R.id.title)).getText().toString());
        RecyclerView shows = laidOut((RecyclerView) yesterday.findViewById(R.id.recycler));
        assertEquals(2, shows.getAdapter().getItemCount());
        // The row is opened first, then its rewind button starts the player.
        shows.getChildAt(0).performClick();
        shows.getChildAt(0).findViewById(R.id.rewind).performClick();
        Intent play = started(main);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // "/play/program/ch1-" is 18 characters, so the substring keeps the server URL plus
        // exactly that path prefix.
        assertEquals(server.url() + "/play/program/ch1-", play.getStringExtra("play_url").substring(0, server.url().length() + 18));
        assertFalse("a list position is no playing position", play.hasExtra("position"));

        // a show is listed under the day that it starts in, from the day's first second to midnight
        search(main, "pregled");
        await(() -> found(days, 6) == 1);
        search(main, "film");
        await(() -> found(days, 6) == 2);
        // and a show late in the evening, in the zone of the device, under its own day
        search(main, "poslednji");
        await(() -> found(days, 0) == 1 && days.getChildCount() == 11);

        search(main, "reka");
        // "reka" matches no show, so the day rows empty and the result shows in the VOD list.
        await(() -> days.getChildCount() == 0);
        View vods = child(main, SearchFragment.getBaseTag(), SearchVodFragment.class);
        RecyclerView found = laidOut((RecyclerView) vods.findViewById(R.id.recycler));
        // Laid out on every round because the adapter is set only when the answer arrives.
        await(() -> laidOut(found).getAdapter() != null && found.getAdapter().getItemCount() == 1);
        found.getChildAt(0).performClick();
        assertEquals(SingleVodActivity.class.getName(), started(main).getComponent().getClassName());

        search(main, "nema takvog");
        // A search with no match empties both the VOD list and the day rows.
        await(() -> laidOut(found).getAdapter().getItemCount() == 0);
        assertEquals(0, days.getChildCount());
    }

    @Test
    public void theSearchThatTheSystemRecreatesStillFinds() {
        // The activity is recreated while on the search section, and the recreated section must
        // still search.
        MainActivity main = recreated("ana", "ana-pass", SearchFragment.getBaseTag());
        search(main, "reka");
        RecyclerView found = child(main, SearchFragment.getBaseTag(), SearchVodFragment.class).findViewById(R.id.recycler);
        await(() -> laidOut(found).getAdapter() != null && found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aProductIsBoughtWithThePurchasePinOnlyWhenPaidAndTheListReloads() {
        MainActivity main = section(PurchaseFragment.getBaseTag());
        // The list must hold 3 products; the second, at position 1, is the one opened.
        ListView products = child(main, PurchaseFragment.getBaseTag(), PurchaseProductsFragment.class).findViewById(R.id.purchase_products_list);
        await(() -> products.getAdapter() != null);
        assertEquals(3, products.getAdapter().getCount());
        laidOut(products);
        products.performItemClick(products.getChildAt(1), 1, 1);
        Intent request = started(main);
        // Robolectric records the started intent but does not start the activity, so it is built
        // here from that intent.
        PurchaseProductActivity product = Robolectric.buildActivity(PurchaseProductActivity.class, request).setup().get();
        assertEquals("4,99 EUR", ((TextView) product.findViewById(R.id.purchase_product_price)).getText().toString());
        assertEquals(1, ((android.widget.GridView) product.findViewById(R.id.purchase_product_package_price_items)).getAdapter().getCount());

        product.findViewById(R.id.purchase_product_button).performClick();
        // The first PIN is expected to be wrong and shows pin_wrong in the dialog. The second is
        // accepted, but the product is not yet paid, so the purchase fails with buy_error and the
        // screen stays open.
        androidx.appcompat.app.AlertDialog dialog = pinDialog(product);
        enterPin(dialog, "1111");
        await(() -> ((TextView) dialog.findViewById(R.id.error)).getText().toString().equals(app.getString(R.string.pin_wrong)));
        enterPin(dialog, "4321");
        assertEquals(app.getString(R.string.buy_error), snackbar(product));
        assertFalse(product.isFinishing());
        // The error snackbar would otherwise hold back the next one.
        forgetSnackbars();

        server.markPaid("P-SPORT");
        product.findViewById(R.id.purchase_product_button).performClick();
        enterPin(pinDialog(product), "4321");
        await(product::isFinishing);
        // Counted before the result reaches main, so exactly one more GetAllProducts call proves
        // the list reloaded.
        int fetched = java.util.Collections.frequency(server.calls(), "GetAllProducts");
        // The finished activity's result is handed to main by hand, as the system would deliver
        // it.
        shadowOf(main).receiveResult(request, shadowOf(product).getResultCode(), shadowOf(product).getResultIntent());
        assertEquals(app.getString(R.string.buy_success), snackbar(main));
        await(() -> java.util.Collections.frequency(server.calls(), "GetAllProducts") == fetched + 1);
    }

    @Test
    public void theHistoryListsTheFilmsAndPackagesBoughtByMonth() throws InterruptedException {
        MainActivity main = section(PurchaseFragment.getBaseTag());
        // Both products are marked paid and then bought directly through the network handler,
        // without the purchase screens.
        server.markPaid("P-RENT-V1");
        server.markPaid("P-KIDS");
        buy("P-RENT-V1");
        buy("P-KIDS");
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.purchase_tab_container)).setCurrentItem(1);
        // Idling attaches the history tab's fragment before child looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        View history = child(main, PurchaseFragment.getBaseTag(), PurchaseHistoryFragment.class);
        history.findViewById(R.id.purchase_history_navigation_movies).performClick();
        PurchaseHistoryMoviesActivity films = Robolectric.buildActivity(PurchaseHistoryMoviesActivity.class, started(main)).setup().get();
        ListView filmList = films.findViewById(R.id.purchase_history_list);
        await(() -> filmList.getAdapter() != null);
        // The row is built straight from the adapter, so the list needs no layout.
        View row = filmList.getAdapter().getView(0, null, filmList);
        assertEquals("Reka", ((TextView) row.findViewById(R.id.purchase_history_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.purchase_history_month).getVisibility());

        history.findViewById(R.id.purchase_history_navigation_packages).performClick();
        PurchaseHistoryPackagesActivity packages = Robolectric.buildActivity(PurchaseHistoryPackagesActivity.class, started(main)).setup().get();
        ListView packageList = packages.findViewById(R.id.purchase_history_list);
        await(() -> packageList.getAdapter() != null);
        assertEquals(1, packageList.getAdapter().getCount());
        assertEquals("Dečji paket", ((TextView) packageList.getAdapter().getView(0, null, packageList)
                .findViewById(R.id.purchase_history_name)).getText().toString());
    }

    @Test
    public void aBoughtProductCrossesAParcelWithItsOrderTimeAndAPackageWithoutDates() {
        // The order time comes from the ordertime field, and the package carries only an id and a
        // name.
        Product bought = MoveUtils.getModifiedGson().fromJson("{\"id\":\"P-KIDS\",\"ordertime\":\"20260314101500\","
                + "\"package\":{\"id\":\"K\",\"name\":\"Dečji paket\"}}", Product.class);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(bought, 0);
        // The position is rewound so the read starts at the written parcelable.
        parcel.setDataPosition(0);
        Product read = parcel.readParcelable(Product.class.getClassLoader());
        parcel.recycle();
        assertEquals(bought.getOrderTime(), read.getOrderTime());
        // The month name is derived from the order time that survived the parcel.
        assertEquals("mar", new PurchaseHistoryItem(read).getMonthName());
    }

    /** a purchase of a product that the billing stand-in was told is paid */
    private void buy(String productId) throws InterruptedException {
        // The latch is released on success; a failure throws on whichever thread calls back, so
        // the wait below times out.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        Product product = new com.google.gson.Gson().fromJson("{\"id\":\"" + productId + "\"}", Product.class);
        SubscribeHandler.subscribe(product, new BatchHandler(app), new SimpleResponseHandler() {
            public void onSuccess() {
                done.countDown();
            }

            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        // Waits up to 20 s for the purchase to succeed.
        org.junit.Assert.assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void aLanguageIsChosenAndTheAppComesBackInIt() {
        MainActivity main = section(SettingsFragment.getBaseTag());
        ViewGroup languages = main.findViewById(R.id.container);
        // There are 4 language rows, with the first selected at the start.
        assertEquals(4, languages.getChildCount());
        assertTrue(languages.getChildAt(0).isSelected());
        languages.getChildAt(1).performClick();
        assertTrue(languages.getChildAt(1).isSelected());
        assertFalse(languages.getChildAt(0).isSelected());
        // Picking the second row stores "en" and asks to restart.
        assertEquals("en", storage.getCurrentLanguage());
        assertEquals(main.getString(R.string.restart_question), snackbar(main));

        // the restart: the launcher starts the app again
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Search", again.getString(R.string.search_title));
        // Clears the restart question so that no later test dismisses it, which would restart the
        // app.
        forgetSnackbars();
    }

    @Test
    public void theRecordingsTabOpensAsItIsLaidOut() {
        MainActivity main = section(RecordingsFragment.getBaseTag());
        // The recordings section must show 2 tabs backed by a pager with 2 pages.
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.container)).getAdapter().getCount());
    }

    private static androidx.appcompat.app.AlertDialog pinDialog(androidx.fragment.app.FragmentActivity activity) {
        // Waits until the fragment tagged PinDialogFragment is added, then returns the dialog it
        // shows.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PinDialogFragment") != null);
        return (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PinDialogFragment")).getDialog();
    }

    /**
     * Sets the PIN and presses the positive button, which submits it.
     */
    private static void enterPin(androidx.appcompat.app.AlertDialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.pin)).setText(pin);
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
