/*
 * Robolectric tests of signing in. They check that the splash opens login or main depending on the
 * stored session, that login picks a profile or a subscription, that each failed login shows its
 * own message, that an expired session is renewed and the call repeated, that the main screen
 * sends its heartbeat, and that the ten-foot splash plays its clip and asks for storage
 * permission. Most tests drive real activities against the test server and shared storage they
 * inherit. They judge the outcome by which activity is started next and what storage then holds.
 * Several tests log in first, because the later steps need the session and data that login leaves
 * in storage.
 */
package rs.torlabex.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rs.torlabex.move.shared.entities.FavoriteItem;
import rs.torlabex.move.shared.network.BatchHandler;
import rs.torlabex.move.shared.network.FavoriteHandler;
import rs.torlabex.move.tenfoot.splash.SplashActivityTF;
import rs.torlabex.move.touch.login.LoginActivity;
import rs.torlabex.move.touch.login.ProfilesActivity;
import rs.torlabex.move.touch.main.MainActivity;
import rs.torlabex.move.touch.splash.SplashActivity;

/**
 * Inherits from AppTest the helpers (logIn, assertStarted, await, snackbar) and the server,
 * storage and app fields used below.
 */
public class SignInTest extends AppTest {
    @Test
    public void splashWithoutSessionOpensLogin() {
        // setup() runs create, start and resume, so the splash decides at once; with no session
        // stored it must start LoginActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStarted(LoginActivity.class, splash);
    }

    @Test
    public void logInWithOneProfileLoadsTheDataAndOpensTheMainScreen() {
        // This account has one profile, so login goes straight to MainActivity with no profile
        // screen between.
        assertStarted(MainActivity.class, logIn("ana", "ana-pass"));
        assertEquals("p1", storage.getCurrentProfile().getId());
        // The count of 4 holds only because the adult channel is left out of what is stored.
        assertEquals("the adult channel is hidden", 4, storage.getChannels().size());
        // A successful login stores the remember-me value, compared here as the exact stored
        // string.
        assertEquals("1001|1111", storage.getRemeberMeCredentials());
    }

    @Test
    public void splashWithASessionLoadsTheDataAndOpensTheMainScreen() {
        assertStarted(MainActivity.class, logIn("ana", "ana-pass"));
        // Clearing the channels makes the splash fetch them again, so the count at the end proves
        // the splash reloaded the data itself.
        storage.setChannels(null);
        // the user leaves during the splash, and it goes on only once they are back
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        // Four seconds of main-looper time pass while the splash is paused; it must neither finish
        // nor navigate until it is resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.get().isFinishing());
        assertStarted(MainActivity.class, splash.resume().get());
        assertEquals(4, storage.getChannels().size());
    }

    @Test
    public void splashLogsInAgainWhenTheDataCanNotBeHad() {
        assertStarted(MainActivity.class, logIn("ana", "ana-pass"));
        // An EPG URL that does not reach the server makes loading the data fail; the splash
        // recovers by logging in again, which puts the test server's URL back into storage.
        storage.setEpgUrl("http://127.0.0.1:9");
        assertStarted(MainActivity.class, Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(server.url(), storage.getEpgUrl());
    }

    @Test
    public void aProfileIsEnteredWithItsPinAndAWrongPinIsRefused() {
        // This account has several profiles, so login opens ProfilesActivity instead of the main
        // screen.
        LoginActivity login = logIn("porodica", "porodica-pass");
        assertStarted(ProfilesActivity.class, login);
        // on the way back the login can be tried again
        await(() -> login.findViewById(R.id.login_controls).getVisibility() == View.VISIBLE);
        // Robolectric only records started intents, so the profiles screen is built here by hand.
        ProfilesActivity profiles = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        android.view.ViewGroup list = profiles.findViewById(R.id.container);
        assertEquals(2, list.getChildCount());
        // The second of the two rows is the profile guarded by a PIN.
        list.getChildAt(1).performClick();
        ((EditText) profiles.findViewById(R.id.pin)).setText("9999");
        profiles.findViewById(R.id.login).performClick();
        assertEquals(app.getString(R.string.pin_wrong), snackbar(profiles));
        // a switch that does not reach the server gives the PIN entry back
        String epg = storage.getEpgUrl();
        // With the URL unreachable the profile switch fails, and the PIN entry must become visible
        // again; the real URL is restored before the correct attempt.
        storage.setEpgUrl("http://127.0.0.1:9");
        profiles.findViewById(R.id.login).performClick();
        await(() -> profiles.findViewById(R.id.pin_container).getVisibility() == View.VISIBLE);
        storage.setEpgUrl(epg);

        ((EditText) profiles.findViewById(R.id.pin)).setText("0000");
        // PIN 0000 opens profile p3, and the last watched channel number the platform reports is
        // stored as 4.
        profiles.findViewById(R.id.login).performClick();
        assertStarted(MainActivity.class, profiles);
        assertEquals("p3", storage.getCurrentProfile().getId());
        assertEquals(4, storage.getLastWatchedChannelNumberFromPlatform());
    }

    @Test
    public void severalSubscriptionsAreOfferedAndTheChosenOneLogsIn() {
        LoginActivity login = logIn("marko", "marko-pass");
        // The subscription choice appears only after the server answers, hence the wait for a
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        assertEquals(2, choices.getCount());
        // Picks the row that starts with "Sport" at whichever of the two positions it lands, so
        // the test does not depend on list order.
        int sport = String.valueOf(choices.getItemAtPosition(0)).startsWith("Sport") ? 0 : 1;
        shadowOf(choices).performItemClick(sport);
        assertStarted(MainActivity.class, login);
        assertEquals("p6", storage.getCurrentProfile().getId());
    }

    @Test
    public void failedLogInsSayWhy() {
        // A password of a single space counts as no password at all.
        assertEquals(app.getString(R.string.enter_username_and_password), snackbar(logIn("ana", " ")));
        assertEquals(app.getString(R.string.login_move_bad_username_password), snackbar(logIn("ana", "wrong")));
        assertEquals(app.getString(R.string.login_move_is_not_enabled), snackbar(logIn("novi", "novi-pass")));
        assertEquals(app.getString(R.string.error_device_swap_needed_maximum), snackbar(logIn("pun", "pun-pass")));
        // The device-limit case is reached after the device list has been asked for.
        assertTrue(server.calls().contains("GetDeviceList"));
    }

    @Test
    public void anExpiredSessionIsRenewedOnceAndTheCallRepeated() throws InterruptedException {
        assertStarted(MainActivity.class, logIn("ana", "ana-pass"));
        // From here the server rejects the current session, so the next call must trigger a
        // renewal.
        server.expireSessions();
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous handler set a flag; the latch is released by
        // either callback, and await returns false after 20 seconds if neither runs.
        boolean[] loaded = new boolean[1];
        FavoriteHandler.loadFavorites(new BatchHandler(app), new FavoriteHandler.FavoriteLoadResponseHandler() {
            public void onSuccess(List<FavoriteItem> favorites) {
                loaded[0] = true;
                done.countDown();
            }

            public void onFailure(int code, String error) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(loaded[0]);
        List<String> calls = server.calls();
        // The last five calls show the batch refused, a single Login and Authenticate, the batch
        // sent again, then the favourites fetched.
        assertEquals(java.util.Arrays.asList("ExecuteBatch", "Login", "Authenticate", "ExecuteBatch", "GetFavorite"),
                calls.subList(calls.size() - 5, calls.size()));
    }

    @Test
    public void theMainScreenKeepsTheHeartbeat() {
        assertStarted(MainActivity.class, logIn("ana", "ana-pass"));
        // The main screen is set up again so its lifecycle runs, and the test waits until a
        // heartbeat call reaches the server.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> server.calls().contains("HeartBit"));
    }

    @Test
    public void theTenfootSplashPlaysItsClipAndAsksForThePermission() {
        // With the permission denied, the splash has to request it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivityTF> screen = Robolectric.buildActivity(SplashActivityTF.class).setup();
        SplashActivityTF splash = screen.get();
        // The clip URI is built from the package name and the raw resource id.
        assertEquals("android.resource://rs.torlabex.move/" + R.raw.splashs,
                String.valueOf(shadowOf((android.widget.VideoView) splash.findViewById(R.id.video)).getVideoURIString()));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertFalse(splash.isFinishing());

        // the user denies it in the dialog: the splash, back, does not ask again at once
        screen.pause();
        // The result arrives while the splash is paused, as when the system dialog covers it;
        // after resume the last request is still the same object, so nothing new was asked.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        screen.resume();
        assertSame(request, shadowOf(splash).getLastRequestedPermission());
    }
}
