/*
 * Takes a username and password, sends them to LoginHandler.login, and handles each outcome the
 * response handler reports. On success it fetches initial data through InitialHandler, clears
 * last-watched channels and opens MainActivity; on failure it turns the error code into a message
 * for the user. Multiple subscriptions bring up a pick-one dialog that logs in again with the same
 * handler. A device swap need offers a link to an account page, and multiple profiles hand off to
 * ProfilesActivity. The progress bar and the input controls are toggled as a pair, so only one of
 * them is visible at a time.
 */
package rs.torlabex.move.touch.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Map;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Device;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.InitialHandler;
import rs.torlabex.move.shared.network.LoginHandler;
import rs.torlabex.move.touch.main.MainActivity;

public class LoginActivity extends AppCompatActivity {
    private Button loginButton;
    private EditText userNameInput;
    private EditText passwordInput;
    private LinearLayout progressBarLayout;
    private LinearLayout controlsLayout;

    /**
     * Set from the trimmed inputs on each login click, so they hold the last values that passed
     * the empty check.
     */
    private String username;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginButton = findViewById(R.id.login);
        userNameInput = findViewById(R.id.user_name);
        passwordInput = findViewById(R.id.password);
        progressBarLayout = findViewById(R.id.login_progress_bar);
        controlsLayout = findViewById(R.id.login_controls);

        Storage.getInstance(this);
        // Captured as a final local so the anonymous handlers below can use the activity as their
        // Context.
        final Context context = this;
        // One handler instance serves both the first login and the retry from the subscription
        // dialog, which passes it back into platformLogin.
        final LoginHandler.LoginResponseHandler loginResponseHandler = new LoginHandler.LoginResponseHandler() {
            @Override
            public void onLoginSuccess(Profile profile) {
                // A login success alone does not open the main screen, because the initial data
                // request must also succeed. If that request fails, the progress bar is hidden
                // again so the user can retry.
                InitialHandler.getInitialData(context, new InitialHandler.InitialResponseHandler() {
                    @Override
                    public void onGetInitialDataSuccess(List<Channel> channels, List<Category> tvCategories, List<Category> vodCategories) {
                        // clean from anything that we can show from the last time we watched it something
                        MoveUtils.cleanLastWatchedChannels(context);

                        // This activity is not finished here, so it stays on the back stack under
                        // MainActivity.
                        Intent homeActivity = new Intent(context, MainActivity.class);
                        context.startActivity(homeActivity);
                    }

                    @Override
                    public void onGetInitialDataFailure(int errorCode, String errorMessage) {
                        // The visibility change is posted to the main looper so it runs on the UI
                        // thread whichever thread delivers this callback. The message below is
                        // shown without such a post.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                toggleProgressBar(false);
                            }
                        });
                        CommonUtils.informUser(context, R.string.could_not_get_channel_data);
                    }
                });
            }

            @Override
            public void onLoginFailure(int errorCode, String errorMessage) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toggleProgressBar(false);
                    }
                });

                // Codes map to messages this way: -130 and -111 both give connection_error, -160
                // gives the not-enabled message, and 400 or 401 give bad username or password.
                // -110 gives network_error, and any other code, for example 500, falls through to
                // error_logging_in.
                if (errorCode == -130) {
                    CommonUtils.informUser(context, R.string.connection_error);
                }
                else if (errorCode == -160) {
                    CommonUtils.informUser(context, R.string.login_move_is_not_enabled);
                }
                else if (errorCode == 400 || errorCode == 401)
                    CommonUtils.informUser(context, R.string.login_move_bad_username_password);
                else if (errorCode == -111) {
                    CommonUtils.informUser(context, R.string.connection_error);
                }
                else if (errorCode == -110) {
                    CommonUtils.informUser(context, R.string.network_error);
                }
                else {
                    CommonUtils.informUser(context, R.string.error_logging_in);
                }
            }

            @Override
            public void onLoginMultipleSubscriptions(final Map<String, String> idToSubscriptions) {
                for (String key : idToSubscriptions.keySet()) {
                    Le.d("multiple subscriptions: id: %s, name: %s", key, idToSubscriptions.get(key));
                }

                // Inside the Runnable and the click listener, this would refer to those anonymous
                // classes, so the outer handler is saved first for the retry call.
                final LoginHandler.LoginResponseHandler loginResponseHandler = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toggleProgressBar(false);

                        // ids and names are filled in the same key order, so a tapped row position
                        // indexes straight into ids. With keys a and b, tapping row 1 picks b.
                        final String[] ids = idToSubscriptions.keySet().toArray(new String[idToSubscriptions.size()]);

                        String[] names = new String[ids.length];
                        for (int i = 0; i < names.length; ++i) {
                            names[i] = idToSubscriptions.get(ids[i]);
                        }

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder
                                .setTitle(R.string.login_multiple_subscriptions)
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int position) {
                                        String selectedSubscriptionId = ids[position];
                                        Le.d("Subscription chosen: %d - %s", position, selectedSubscriptionId);

                                        // The progress bar returns while platformLogin runs. Its
                                        // outcome comes back into this same handler, so it can
                                        // land in any branch above, including this dialog again.
                                        toggleProgressBar(true);
                                        LoginHandler.platformLogin(selectedSubscriptionId, "1111", context, loginResponseHandler);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null);

                        AlertDialog dialog = dialogBuilder.create();

                        dialog.show();
                    }
                });
            }

            @Override
            public void onLoginDeviceSwapNeeded(String deviceName, List<Device> swappableDevices) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toggleProgressBar(false);

                        // The error code is passed as given, along with a click listener that
                        // starts an ACTION_VIEW intent for an account page in an outside app.
                        CommonUtils.informUser(LoginActivity.this, R.string.error_device_swap_needed_maximum, -1000003, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent navToConfigurator = new Intent(Intent.ACTION_VIEW, Uri.parse("https://my-account.example"));
                                startActivity(navToConfigurator);
                            }
                        });
                    }
                });
            }

            // Called when accounts from multiple profiles are found and the user needs to choose one profile.
            @Override
            public void onLoginMultipleProfiles(List<Profile> profiles) {
                // Send the user to the profiles activity.
                Intent intent = new Intent(LoginActivity.this, ProfilesActivity.class);
                // The profiles list is not passed along. ProfilesActivity reads its profiles from
                // Storage. This screen shows its controls again, for when the user comes back.
                context.startActivity(intent);
                // ProfilesActivity is started before the controls are restored, and the restore is
                // posted, so it runs later on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toggleProgressBar(false);
                    }
                });
            }
        };

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = userNameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // Because the inputs are trimmed first, input made only of spaces counts as empty
                // and is rejected before any network call.
                if (username.length() == 0 || password.length() == 0) {
                    CommonUtils.informUser(LoginActivity.this, R.string.enter_username_and_password);
                    return;
                }

                CommonUtils.hideKeyboard(LoginActivity.this);
                // The progress bar stays up until a callback hides it or a new screen opens.
                toggleProgressBar(true);
                LoginHandler.login(username, password, context, loginResponseHandler);
            }
        });
    }

    /**
     * The two layouts are always set to opposite states: true shows only the progress bar, false
     * shows only the controls.
     */
    final void toggleProgressBar(boolean enable) {
        progressBarLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        controlsLayout.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

}
