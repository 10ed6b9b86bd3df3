/*
 * Plays a splash video chosen by screen orientation, then sends the user either to login or to the
 * main screen. Each resume builds a start runnable. It is posted after 3000 ms when external
 * storage write permission is already held, or run at once once the permission dialog grants it.
 * The runnable goes to login when no epg url or profile is stored. Otherwise it fetches initial
 * data, and if that fails it tries the stored remember-me credentials before falling back to
 * login. The runnable, the handler and the requestingPermission flag are shared across the
 * lifecycle callbacks.
 */
package rs.torlabex.move.touch.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.app.MoveApplication;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Device;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.LocaleManager;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.InitialHandler;
import rs.torlabex.move.shared.network.LoginHandler;
import rs.torlabex.move.touch.login.LoginActivity;
import rs.torlabex.move.touch.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private VideoView videoView;
    /**
     * Rebuilt on every resume; onPause and onRequestPermissionsResult act on whichever instance
     * the latest resume created.
     */
    private Runnable runnable;
    /**
     * Set when the permission request is sent and cleared only in onStop; while set, a resume
     * neither asks again nor schedules the delayed start.
     */
    private boolean requestingPermission = false;
    /** runs the start, which a pause takes back and the next resume posts again */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets keep their current orientation, which also picks
        // the video below.
        if (!MoveApplication.isTablet) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LocaleManager.setLanguage(this);
        setContentView(R.layout.activity_splash);
        videoView = (VideoView) findViewById(R.id.video);
        // The video comes from the app's raw resources, addressed by an android.resource URI built
        // from the package name and the resource id.
        String uriPath = "android.resource://" + getPackageName() + "/" + (CommonUtils.isLandscape(this) ? R.raw.splash_landscape : R.raw.splash_portrait);
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.start();
        // Clearing the stored category makes the TV list open unfiltered, because a null category
        // lists every channel there.
        Storage.getInstance(this).setSelectedTvCategory(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Le.d();
        // Only the first result is checked, since one permission is requested. A grant runs the
        // start at once, without the 3000 ms delay. A denial only informs the user; nothing is
        // scheduled and the flag stays set until onStop.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handler.post(runnable);
        } else {
            CommonUtils.informUser(SplashActivity.this, R.string.error_permission);
        }
    }

    @Override
    protected void onPause() {
        // Drops a pending delayed start so that leaving during the wait does not open the next
        // screen; the next resume posts a fresh runnable.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * The permission dialog only pauses this activity. Once it stops, as when the user goes to the
     * settings, the next resume looks at the permission afresh.
     */
    @Override
    protected void onStop() {
        requestingPermission = false;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SplashActivity activity = this;
        runnable = new Runnable() {
            @Override
            public void run() {
                Storage storage = Storage.getInstance(activity);

                // Either value missing sends the user to login without any network call.
                if (storage.getEpgUrl() == null || storage.getCurrentProfile() == null) {
                    // if there is no stored epg url or profile, then we're going back to login
                    startActivity(new Intent().setClass(activity, LoginActivity.class));
                } else {
                    InitialHandler.getInitialData(activity, new InitialHandler.InitialResponseHandler() {
                        @Override
                        public void onGetInitialDataSuccess(List<Channel> channels, List<Category> tvCategories, List<Category> vodCategories) {
                            // The fetched lists are not used here; success only opens the main
                            // screen.
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }

                        @Override
                        public void onGetInitialDataFailure(int errorMessageId, String errorMessage) {
                            // if we have remember password stored, try logging in first
                            // if it fails, move on to LoginActivity
                            Le.d("trying remember me - auto login");
                            try {
                                // The stored value holds username and password joined by "|". The
                                // regex \Q|\E quotes the pipe so split treats it literally, e.g.
                                // "a|b" gives "a" and "b". A null value, or one with no second
                                // part, throws and ends in the catch below.
                                String storedRememberedCredentials = storage.getRemeberMeCredentials();
                                String username = storedRememberedCredentials.split("\\" + "Q" + "|" + "\\" + "E")[0]; // this is so we can put "|" as a separator AND BE ABLE TO SPLIT EASILY
                                String password = storedRememberedCredentials.split("\\" + "Q" + "|" + "\\" + "E")[1];
                                LoginHandler.platformLogin(username, password, activity, new LoginHandler.LoginResponseHandler() {
                                    @Override
                                    public void onLoginFailure(int errorMessageId, String errorMessage) {
                                        activity.startActivity(new Intent().setClass(activity, LoginActivity.class));
                                    }

                                    @Override
                                    public void onLoginSuccess(Profile profile) {
                                        // After a fresh login, last watched channels are cleaned
                                        // before the main screen opens, the same as after a
                                        // profile switch below.
                                        MoveUtils.cleanLastWatchedChannels(activity);
                                        activity.startActivity(new Intent(activity, MainActivity.class));
                                    }

                                    @Override
                                    public void onLoginDeviceSwapNeeded(String signature, List<Device> devicesForSwap) {
                                        activity.startActivity(new Intent().setClass(activity, LoginActivity.class));
                                    }

                                    @Override
                                    public void onLoginMultipleProfiles(List<Profile> profiles) {
                                        // we already have previous profile data
                                        LoginHandler.switchProfile(storage.getCurrentProfile(), null, activity, new LoginHandler.SwitchProfileResponseHandler() {
                                            @Override
                                            public void onSuccess(boolean isUserContent) {
                                                MoveUtils.cleanLastWatchedChannels(activity);
                                                activity.startActivity(new Intent(activity, MainActivity.class));
                                            }

                                            @Override
                                            public void onFailure(int errorMessageId, String errorMessage) {
                                                activity.startActivity(new Intent().setClass(activity, LoginActivity.class));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoginMultipleSubscriptions(Map<String, String> subscriptionPlans) {
                                        activity.startActivity(new Intent().setClass(activity, LoginActivity.class));
                                    }
                                });
                            } catch (Exception e) {
                                // we end up here in case of missing or malformed stored credentials or any other exception below
                                activity.startActivity(new Intent().setClass(activity, LoginActivity.class));
                            }
                        }
                    });
                }
                // Reached on both branches right after the next step has been started or
                // dispatched, so the splash leaves the back stack. The callbacks still start
                // activities through the captured activity reference.
                finish();
            }
        };

        // While the permission dialog is showing, this activity pauses and resumes again. The flag
        // stops that resume from asking again after a denial, or from also scheduling the delayed
        // start; after a grant the start comes only from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!requestingPermission) {
                requestingPermission = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        } else if (!requestingPermission) {
            handler.postDelayed(runnable, 3000);
        }
    }
}
