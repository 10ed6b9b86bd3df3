/*
 * Robolectric tests of the TV part of the main screen. They cover the channel list with its
 * category, name-search and command filters; each channel's guide with its day picker and its
 * reuse of days already fetched; live and catch-up playback across a trip to the background, an
 * overlay and full screen; and reminders, recordings and favourites. The tall screen set by
 * @Config, together with list(), makes RecyclerView rows exist so that they can be clicked by
 * index. openGuide and guideOn bring up a row's guide on a chosen day, and show and tap act on the
 * second show in it. Counting server calls tells data fetched apart from data read back from the
 * database.
 */
package rs.torlabex.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.playerinterface.DmpPlayer;

import java.util.Map;

import rs.torlabex.move.shared.player.PlayerFragment;


import rs.torlabex.move.touch.main.MainActivity;
import rs.torlabex.move.touch.tv.TvGuideFragment;

/** on a tall phone, so that a day's shows are all on the screen */
@Config(qualifiers = "w360dp-h3000dp")
public class TvTest extends AppTest {
    /**
     * RecyclerView only creates children during layout; measuring at 1080 wide and up to 4000
     * tall, then laying out at that size, gives getChildAt real rows. It is called again before
     * each lookup because adapters get replaced.
     */
    private static RecyclerView list(MainActivity main, int id) {
        RecyclerView list = main.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void channelsAreListedAndFilteredByCategoryNameAndCommand() {
        MainActivity main = signIn("ana", "ana-pass");
        // Four channels are listed for this account, one of them featured.
        assertEquals(4, list(main, R.id.channels_list).getAdapter().getItemCount());
        assertEquals(1, list(main, R.id.featured_channels_list).getAdapter().getItemCount());
        ImageView logo = list(main, R.id.channels_list).getChildAt(0).findViewById(R.id.logo);
        // Waits until the first row's logo has been loaded as a bitmap.
        await(() -> logo.getDrawable() instanceof BitmapDrawable);

        main.findViewById(R.id.filter_button).performClick();
        RecyclerView categories = list(main, R.id.categories);
        // The category at index 2 is sport, as the title checked below shows.
        assertEquals("all, and the three that have channels", 4, categories.getAdapter().getItemCount());
        categories.getChildAt(2).performClick();
        assertEquals(1, list(main, R.id.channels_list).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.navigation_sport_label), ((TextView) main.findViewById(R.id.title)).getText().toString());

        main.findViewById(R.id.filter_button).performClick();
        // Index 0 ("all") clears the category before the name search, so "drugi" is matched
        // against every channel.
        list(main, R.id.categories).getChildAt(0).performClick();
        ((EditText) main.findViewById(R.id.search_bar)).setText("drugi");
        assertEquals(1, list(main, R.id.channels_list).getAdapter().getItemCount());

        ((EditText) main.findViewById(R.id.search_bar)).setText("#adult show");
        assertFalse(storage.isHideAdultContent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicking a channel row adds the guide fragment, which is looked up by its base tag once the
     * fragment manager has it.
     */
    private static TvGuideFragment openGuide(MainActivity main, int row) {
        list(main, R.id.channels_list).getChildAt(row).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag(TvGuideFragment.getBaseTag()) != null);
        return (TvGuideFragment) main.getSupportFragmentManager().findFragmentByTag(TvGuideFragment.getBaseTag());
    }

    @Test
    public void theGuideShowsTheChosenDayAndKeepsADayOnceFetched() {
        MainActivity main = signIn("ana", "ana-pass");
        openGuide(main, 0);
        await(() -> list(main, R.id.shows_list).getAdapter() != null);
        // Channel 0 has seven shows on the opening day.
        assertEquals(7, list(main, R.id.shows_list).getAdapter().getItemCount());
        // Baseline count of PlayBillList calls; the later counts are compared against it.
        int fetched = count(server.calls(), "PlayBillList");

        main.findViewById(R.id.day_name).performClick();
        RecyclerView days = list(main, R.id.days_list);
        // The days overlay offers 11 days; index 6 is yesterday, and index 7 is the day the guide
        // opened on.
        assertEquals(11, days.getAdapter().getItemCount());
        days.getChildAt(6).performClick();
        // Choosing yesterday costs exactly one more PlayBillList call.
        await(() -> count(server.calls(), "PlayBillList") == fetched + 1);
        assertEquals(main.getString(R.string.day_yesterday), ((TextView) main.findViewById(R.id.day_name)).getText().toString());

        main.findViewById(R.id.day_name).performClick();
        list(main, R.id.days_list).getChildAt(7).performClick();
        // Idling instead of waiting, since no fetch is expected; the unchanged count proves that
        // day was read back rather than fetched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list(main, R.id.shows_list).getAdapter().getItemCount());
        assertEquals("today came from the database", fetched + 1, count(server.calls(), "PlayBillList"));
    }

    private static int count(java.util.List<String> calls, String method) {
        return java.util.Collections.frequency(calls, method);
    }

    @Test
    public void aChannelPlaysInTheGuideGoesFullScreenAndBack() {
        // Each media source reports one hour of duration and no preparation delay, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        assertStarted(MainActivity.class, logIn("ana", "ana-pass"));
        // The controller is kept so the test can drive pause, stop, restart and resume itself.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        openGuide(main, 0);
        PlayerFragment player = player(main, server.url() + "/play/channel/ch1");

        // the app goes to the background and comes back: the player of before is let go, and the
        // channel plays on in a new one
        activity.pause().stop().restart().resume();
        // ClientBinder's private listener map, read by reflection, must hold one entry: the
        // released player is gone and only the new one is registered.
        Map<?, ?> players = ReflectionHelpers.getField(ClientBinder.getInstance(null), "listeners");
        assertEquals(1, players.size());
        await(() -> ReflectionHelpers.<DmpPlayer>getField(player, "player").isPlaying());
        // a dialog over it: the same player goes on
        activity.pause().resume();
        await(() -> ReflectionHelpers.<DmpPlayer>getField(player, "player").isPlaying());
        assertEquals(1, players.size());

        // Full screen moves the player view into main_full_screen_container; after a layout pass
        // its visible rectangle must equal the container's.
        player.getView().findViewById(R.id.fullscreen).performClick();
        ViewGroup fullScreen = main.findViewById(R.id.main_full_screen_container);
        assertEquals(fullScreen, player.getView().getParent());
        shadowOf(Looper.getMainLooper()).idle();
        Rect screen = new Rect();
        Rect shown = new Rect();
        fullScreen.getGlobalVisibleRect(screen);
        player.getView().getGlobalVisibleRect(shown);
        assertEquals("the turned player covers the screen", screen, shown);
        // A second click puts the view back into player_container.
        player.getView().findViewById(R.id.fullscreen).performClick();
        assertEquals(main.findViewById(R.id.player_container), player.getView().getParent());
    }

    /** the guide of the channel in that row, on the day at that index of the days overlay */
    private static RecyclerView guideOn(MainActivity main, int row, int day) {
        // The guide's first adapter is kept so that the wait ends only once a new adapter for the
        // chosen day has laid out seven rows; otherwise the old day's rows would satisfy it.
        openGuide(main, row);
        await(() -> list(main, R.id.shows_list).getAdapter() != null);
        Object today = list(main, R.id.shows_list).getAdapter();
        main.findViewById(R.id.day_name).performClick();
        list(main, R.id.days_list).getChildAt(day).performClick();
        await(() -> list(main, R.id.shows_list).getAdapter() != today && list(main, R.id.shows_list).getChildCount() == 7);
        return list(main, R.id.shows_list);
    }

    @Test
    public void aPastShowPlaysAndAChannelOutsideTheProductsSaysSo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MainActivity main = signIn("ana", "ana-pass");
        // Index 6 is yesterday, so its first show is already past; clicking it reveals its
        // buttons, and rewind plays a program URL whose prefix names channel ch1.
        View show = guideOn(main, 0, 6).getChildAt(0);
        show.performClick();
        show.findViewById(R.id.rewind).performClick();
        player(main, server.url() + "/play/program/ch1-");

        // Going back closes the player; the channel in row 3 is outside the account's products and
        // only shows the not_subscribed message.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openGuide(main, 3);
        assertEquals(main.getString(R.string.not_subscribed), snackbar(main));
    }

    @Test
    public void remindersRecordingsAndFavouritesShowTheServersAnswer() {
        MainActivity main = signIn("ana", "ana-pass");
        // Reminders and recordings are set on the second show of the day at index 8.
        guideOn(main, 0, 8);
        // Each tap toggles the reminder: the mark appears and storage gains one reminder, then the
        // mark goes away.
        tap(main, R.id.reminder);
        await(() -> show(main).findViewById(R.id.reminder_mark).getVisibility() == View.VISIBLE);
        await(() -> storage.getReminders().size() == 1);
        tap(main, R.id.reminder);
        await(() -> show(main).findViewById(R.id.reminder_mark).getVisibility() == View.GONE);

        tap(main, R.id.record);
        await(() -> show(main).findViewById(R.id.recording_mark).getVisibility() == View.VISIBLE);
        await(() -> storage.getRecordings().size() == 1);
        // the row, as the list reuses it for a show that is not recorded, shows no recording
        RecyclerView shows = list(main, R.id.shows_list);
        RecyclerView.ViewHolder row = shows.getChildViewHolder(show(main));
        // Binding the same holder to position 2 must hide the mark, so a reused row shows no
        // leftover recording; binding it back to position 1 makes show() return the recorded show
        // again.
        shows.getAdapter().bindViewHolder(row, 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.recording_mark).getVisibility());
        shows.getAdapter().bindViewHolder(row, 1);
        tap(main, R.id.record);
        await(() -> show(main).findViewById(R.id.recording_mark).getVisibility() == View.GONE);

        // Adding and removing a favourite swap which of the two buttons is visible.
        main.findViewById(R.id.tv_favorite_add).performClick();
        await(() -> main.findViewById(R.id.tv_favorite_remove).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_favorite_add).getVisibility());
        main.findViewById(R.id.tv_favorite_remove).performClick();
        await(() -> main.findViewById(R.id.tv_favorite_add).getVisibility() == View.VISIBLE);
    }

    /**
     * Always the second visible row of the shows list.
     */
    private static View show(MainActivity main) {
        return list(main, R.id.shows_list).getChildAt(1);
    }

    /** The user opens the second show's buttons and taps one. */
    private static void tap(MainActivity main, int button) {
        // The first click opens the row's buttons; only then is the button inside it clickable.
        show(main).performClick();
        show(main).findViewById(button).performClick();
    }
}
