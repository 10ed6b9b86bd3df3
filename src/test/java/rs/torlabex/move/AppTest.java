package rs.torlabex.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpBase;
import com.huawei.remoteplayer.RemoteService;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.player.PlayerFragment;
import rs.torlabex.move.touch.login.LoginActivity;
import rs.torlabex.move.touch.main.MainActivity;
import standin.StandInServer;

/**
 * Runs the app against a fresh stand-in server per test class, with a fresh Storage per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * static: one server serves every test of a class; port 0 lets the system choose a free port
     */
    protected static StandInServer server;
    protected Application app;
    protected Storage storage;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the Storage singleton is cleared through reflection so that getInstance builds a new one
        // for this test's application; otherwise values from an earlier test would carry over
        Field instance = Storage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        storage = Storage.getInstance(app);
        // set before any activity starts, so the login screen posts to this server
        storage.setLoginUrl(server.loginUrl());
        storage.setDeviceHardwareId("this-phone");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // the app binds the player service when it starts: bind it again, for this application,
        // with the service that Android would start for it
        Field client = ClientBinder.class.getDeclaredField("g_Instance");
        client.setAccessible(true);
        client.set(null, null);
        // a bind to RemoteService gets the binder of a service that Robolectric has created
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class),
                Robolectric.setupService(RemoteService.class).onBind(null));
        DmpBase.open(app);
        // runs the callbacks posted by the bind and open before the test drives any screen
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        forgetSnackbars();
    }

    /**
     * The snackbars are process-wide: one still current holds back the next one, and dismissing
     * the settings' restart question would restart the app and end this JVM.
     */
    protected static void forgetSnackbars() {
        try {
            // looked up by name and through reflection because these members are private; if the
            // library renames them, the test fails with an AssertionError instead of leaking
            // snackbars into the next test
            Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            java.lang.reflect.Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object instance = getInstance.invoke(null);
            for (String name : new String[]{"currentSnackbar", "nextSnackbar"}) {
                java.lang.reflect.Field field = manager.getDeclaredField(name);
                field.setAccessible(true);
                field.set(instance, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user types the sign-in on the login screen and taps the button. */
    protected static LoginActivity logIn(String user, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // typing
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** the main screen of a user signed in with a single profile */
    protected static MainActivity signIn(String user, String password) {
        // Robolectric only records the intent, so the test builds the main screen itself once the
        // login has asked for it
        assertStarted(MainActivity.class, logIn(user, password));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** the main screen of a user signed in with a single profile, on a section, as the system recreates it */
    protected static MainActivity recreated(String user, String password, String section) {
        assertStarted(MainActivity.class, logIn(user, password));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // the looper is idled after switching sections and after recreating, so pending fragment
        // transactions finish before the next step
        screen.get().changeFragment(section, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds; the network answers on other threads. */
    protected static void await(BooleanSupplier condition) {
        // at most 400 rounds, about 8 s of real time and 20 s of looper time; the condition is
        // checked first, so one that already holds returns without moving the clock
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("waited in vain");
    }

    /** the next activity that the activity starts */
    protected static Intent started(Activity activity) {
        // an array lets the lambda store its result; getNextStartedActivity removes the intent it
        // returns, so each call yields the next start only once
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void assertStarted(Class<?> expected, Activity activity) {
        Intent next = started(activity);
        assertNotNull(next.getComponent());
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /** the text of the snackbar that the activity shows, once shown */
    protected static String snackbar(Activity activity) {
        View[] text = new View[1];
        // the snackbar is found by the material library's text id anywhere in the window, because
        // it is attached to the decor view
        await(() -> (text[0] = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text)) != null);
        return ((TextView) text[0]).getText().toString();
    }

    /** the player of a URL that starts so, with its surface made ready as the host would */
    protected static PlayerFragment player(FragmentActivity main, String url) {
        PlayerFragment[] found = new PlayerFragment[1];
        await(() -> {
            // a fragment counts only once it has a view; if several match, the last one in the
            // list is taken
            for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PlayerFragment && fragment.getView() != null
                        && ((PlayerFragment) fragment).getPlayUrl().startsWith(url)) {
                    found[0] = (PlayerFragment) fragment;
                }
            }
            return found[0] != null;
        });
        PlayerFragment player = found[0];
        TextureView texture = player.getView().findViewById(R.id.texture);
        // no real surface exists here, so the test gives the view a texture and calls its listener
        // itself at 1080 by 608
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1080, 608);
        View overlay = player.getView().findViewById(R.id.overlay);
        // returns only after the overlay shows, so callers act on a player that has reached that
        // point
        await(() -> overlay.getVisibility() == View.VISIBLE);
        return player;
    }
}
