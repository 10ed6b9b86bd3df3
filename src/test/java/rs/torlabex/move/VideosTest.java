/*
 * Robolectric tests of the video section. They cover the root grid with its paging and genre
 * filter, the shelves page, a main screen the system has recreated, a category's full list, a
 * video's details screen with episodes, recommendations and favourites, and playback or renting
 * behind a PIN. list() lays a RecyclerView out very tall, so open() and the tests can reach items
 * by child index. videos() signs in and switches the main screen to the videos fragment. open()
 * clicks grid items one by one until the started intent carries the wanted Vod, then builds
 * SingleVodActivity from that intent. pinDialog and enterPin find the PIN dialog fragment and
 * submit a PIN through it.
 */
package rs.torlabex.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.Predicate;

import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.touch.main.MainActivity;
import rs.torlabex.move.touch.player.PlayerActivity;
import rs.torlabex.move.touch.videos.ShowAllVodsActivity;
import rs.torlabex.move.touch.videos.SingleVodActivity;
import rs.torlabex.move.touch.videos.VideosFragment;

@Config(qualifiers = "w360dp-h3000dp")
public class VideosTest extends AppTest {
    /**
     * A 30000-pixel height lets the layout create rows deep in a long grid, which open() walks by
     * index.
     */
    private static RecyclerView list(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 30000);
        return list;
    }

    private static MainActivity videos(String user, String password) {
        MainActivity main = signIn(user, password);
        // The main looper is idled so the fragment transaction is committed before the grid is
        // looked up.
        main.changeFragment(VideosFragment.getBaseTag(), false, true);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** the VOD screen of a VOD of the root grid */
    private static SingleVodActivity open(MainActivity main, Predicate<Vod> which) {
        // Each click records a started intent; the Vod under its "VOD" extra decides whether this
        // item is the one wanted.
        RecyclerView grid = list(main, R.id.recycler);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            Intent intent = new Intent(main, SingleVodActivity.class);
            View item = grid.getChildAt(i);
            item.performClick();
            Intent next = started(main);
            if (which.test(next.getParcelableExtra("VOD"))) {
                return Robolectric.buildActivity(SingleVodActivity.class, next).setup().get();
            }
        }
        // Reached when no grid item matches, which fails the test.
        throw new AssertionError("no such VOD");
    }

    @Test
    public void videosAreBrowsedOnShelvesAndInTheGridAndFilteredByGenre() {
        MainActivity main = videos("ana", "ana-pass");
        // the root category, adult films left out, a page of 100 at a time while its end shows
        await(() -> list(main, R.id.recycler).getAdapter().getItemCount() == 124);

        main.findViewById(R.id.filter_group).performClick();
        RecyclerView genres = list(main, R.id.genres);
        // Index 2 is the comedy genre, which the filter name confirms, and it leaves two videos.
        assertEquals("all genres, drama, comedy", 3, genres.getAdapter().getItemCount());
        genres.getChildAt(2).performClick();
        await(() -> list(main, R.id.recycler).getAdapter().getItemCount() == 2);
        assertEquals("Komedija", ((TextView) main.findViewById(R.id.filter_name)).getText().toString());
        main.findViewById(R.id.filter_group).performClick();
        // Index 0 (all genres) restores the 124 items, shows the filter button again and hides the
        // genre name.
        list(main, R.id.genres).getChildAt(0).performClick();
        await(() -> list(main, R.id.recycler).getAdapter().getItemCount() == 124);
        assertEquals(View.VISIBLE, main.findViewById(R.id.filter_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.filter_name).getVisibility());

        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shelves = list(main, R.id.shelves_recycle_view);
        assertEquals(3, shelves.getAdapter().getItemCount());
    }

    @Test
    public void theVideosThatTheSystemRecreatesFilterTheGridThatShows() {
        // The screen is recreated as the system would do it; the genre filter must still act on
        // the grid that is on screen.
        MainActivity main = recreated("ana", "ana-pass", VideosFragment.getBaseTag());
        main.findViewById(R.id.filter_group).performClick();
        list(main, R.id.genres).getChildAt(2).performClick();
        await(() -> list(main, R.id.recycler).getAdapter().getItemCount() == 2);
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list(main, R.id.shelves_recycle_view).getAdapter().getItemCount());
    }

    @Test
    public void aCategorysListPagesAndFiltersByGenre() {
        MainActivity main = videos("ana", "ana-pass");
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The poster of the third shelf opens ShowAllVodsActivity for that category, which starts
        // with one page of 100.
        list(main, R.id.shelves_recycle_view).getChildAt(2).findViewById(R.id.shelf_poster).performClick();
        ShowAllVodsActivity all = Robolectric.buildActivity(ShowAllVodsActivity.class, started(main)).setup().get();
        assertEquals("Dokumentarni", ((TextView) all.findViewById(R.id.title)).getText().toString());
        assertEquals(100, list(all, R.id.all_videos_recycler_view).getAdapter().getItemCount());
        RecyclerView grid = list(all, R.id.all_videos_recycler_view);
        // Scrolling to the last item and dispatching a nested scroll reaches the end of the list,
        // which loads the next page: 100 plus 20 makes 120.
        grid.scrollToPosition(99);
        grid.dispatchNestedScroll(0, 1, 0, 0, null);
        await(() -> list(all, R.id.all_videos_recycler_view).getAdapter().getItemCount() == 120);

        all.findViewById(R.id.filter_button).performClick();
        list(all, R.id.genres).getChildAt(2).performClick();
        // The comedy genre has no videos in this category, so the list empties.
        await(() -> list(all, R.id.all_videos_recycler_view).getAdapter().getItemCount() == 0);
        assertEquals("Komedija", ((TextView) all.findViewById(R.id.filter_name)).getText().toString());
    }

    @Test
    public void aVodShowsItsDetailsEpisodesAndRecommendationsAndIsAFavourite() {
        MainActivity main = videos("ana", "ana-pass");
        // Series s1 lists its two episodes once they arrive.
        SingleVodActivity series = open(main, vod -> vod.getId().equals("s1"));
        await(() -> ((ViewGroup) series.findViewById(R.id.episodes_container)).getChildCount() == 2);
        assertEquals("Porodica", ((TextView) series.findViewById(R.id.video_title)).getText().toString());

        SingleVodActivity film = open(main, vod -> vod.getId().equals("v4"));
        // The genre line joins the genre and the length in minutes with " | ".
        assertEquals("Drama | 120 min", ((TextView) film.findViewById(R.id.video_genre)).getText().toString());
        await(() -> film.findViewById(R.id.recommended_vods_title).getVisibility() == View.VISIBLE);
        film.findViewById(R.id.video_favorite_add).performClick();
        await(() -> film.findViewById(R.id.video_favorite_remove).getVisibility() == View.VISIBLE);
        // The favourite is stored as well as shown.
        await(() -> storage.getFavorites().size() == 1);

        // opened again, it is a favourite that can be removed
        SingleVodActivity again = open(main, vod -> vod.getId().equals("v4"));
        assertEquals(View.GONE, again.findViewById(R.id.video_favorite_add).getVisibility());
        again.findViewById(R.id.video_favorite_remove).performClick();
        await(() -> again.findViewById(R.id.video_favorite_add).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aVodOfTheProductsPlaysAndAnotherIsRentedWithThePinOnlyWhenPaid() {
        // Every media source reports one hour of duration and no preparation delay, so playback
        // can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MainActivity main = videos("ana", "ana-pass");
        SingleVodActivity film = open(main, vod -> vod.getId().equals("v4"));
        film.findViewById(R.id.video_play).performClick();
        Intent play = started(film);
        // the player screen plays, also once the system has recreated it, as on a turn
        player(Robolectric.buildActivity(PlayerActivity.class, play).setup().recreate().get(), server.url() + "/play/vod/v4");

        // v1 is outside the products, so play asks for a PIN before renting.
        SingleVodActivity rent = open(main, vod -> vod.getId().equals("v1"));
        rent.findViewById(R.id.video_play).performClick();
        AlertDialog dialog = pinDialog(rent);
        // A wrong PIN shows pin_wrong inside the dialog; the right PIN is accepted, but while the
        // purchase is unpaid the screen only shows buy_error.
        enterPin(dialog, "0000");
        await(() -> ((TextView) dialog.findViewById(R.id.error)).getText().toString().equals(app.getString(R.string.pin_wrong)));
        enterPin(dialog, "4321");
        assertEquals(app.getString(R.string.buy_error), snackbar(rent));

        // Once the server marks the purchase as paid, the same PIN leads to the player with v1's
        // URL in the "play_url" extra.
        server.markPaid("P-RENT-V1");
        rent.findViewById(R.id.video_play).performClick();
        enterPin(pinDialog(rent), "4321");
        assertEquals(server.url() + "/play/vod/v1", started(rent).getStringExtra("play_url"));
    }

    private static AlertDialog pinDialog(SingleVodActivity activity) {
        // The dialog is found through its fragment tag and appears only after the click is
        // handled, hence the wait.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PinDialogFragment") != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PinDialogFragment")).getDialog();
    }

    private static void enterPin(AlertDialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.pin)).setText(pin);
        // The positive button submits the PIN typed above.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
