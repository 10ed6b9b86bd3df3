import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.touch.login.LoginActivity;
import rs.torlabex.move.touch.login.ProfilesActivity;
import rs.torlabex.move.touch.splash.SplashActivity;
import standin.StandInServer;

/**
 * Starts the app on the stand-in server, doing only the host's part: it allows the permission
 * prompt, runs the main looper and starts each activity the app starts. What a user types comes
 * from the command line (move.user, move.password; move.profile and move.pin where the account has
 * several profiles). Each screen reached is saved as target/screens/N-Activity.png, and the screen
 * that the app stays on with its message, when it starts no further one.
 *
 *     mvn -q test -Dtest=StartApp -Dmove.user=ana -Dmove.password=ana-pass
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Set before any activity is built, so that the first screen already reads the server's
        // login URL from Storage.
        StandInServer server = new StandInServer(0);
        Storage.getInstance(RuntimeEnvironment.getApplication()).setLoginUrl(server.loginUrl());
        // Runs PicassoProvider's onCreate, which Robolectric does not do by itself, so that
        // Picasso has a context when a screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ends when a screen starts no further activity. A screen the app stays on takes two step
        // numbers: one for its first image and one for the image with its message.
        for (int step = 1; screen != null; step++) {
            // Lets the work the new screen posted run before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            save(screen, step);
            // Only the last prompt of the screen is answered, and every permission in it is
            // granted.
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            if (screen instanceof LoginActivity) {
                type(screen, R.id.user_name, "move.user");
                type(screen, R.id.password, "move.password");
                screen.findViewById(R.id.login).performClick();
            }
            if (screen instanceof ProfilesActivity) {
                // Taps every row whose name equals move.profile; when no row matches, nothing is
                // tapped.
                ViewGroupSearch.click(screen.findViewById(R.id.container), System.getProperty("move.profile", ""));
                type(screen, R.id.pin, "move.pin");
                screen.findViewById(R.id.login).performClick();
            }
            Intent next = null;
            boolean told = false; // a message that the app shows the user
            // Waits at most 300 rounds of 100 ms of main-looper time (30 s). It stops at the first
            // activity the app starts or the first snackbar. The real 20 ms sleep gives work off
            // the main looper time to post its results.
            for (int i = 0; i < 300 && next == null && !told; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // the permission prompt, answered above
                }
                // A snackbar ends the wait, and the screen counts as the last one.
                told = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null;
            }
            if (next == null) {
                save(screen, step + 1); // the screen that the app stays on, with its message
            }
            // The next screen is built with the started intent, so it gets the extras the app
            // passed.
            screen = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void type(Activity screen, int id, String property) {
        ((EditText) screen.findViewById(id)).setText(System.getProperty(property, ""));
    }

    private static void save(Activity screen, int step) throws Exception {
        View root = screen.getWindow().getDecorView();
        // 1080x1920 px is the configured 360x640 dp at xxhdpi (3x). The decor view is measured and
        // laid out here because no real window does it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + step + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }

    /** the user's tap on the profile of that name */
    private static class ViewGroupSearch {
        /**
         * Rows are tapped in list order, each one that matches.
         */
        static void click(android.view.ViewGroup list, String name) {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView label = list.getChildAt(i).findViewById(R.id.name);
                if (label.getText().toString().equals(name)) {
                    list.getChildAt(i).performClick();
                }
            }
        }
    }
}
