/*
 * Lets the user pick one of the profiles held in Storage, enter that profile's PIN, and switch to
 * it through LoginHandler.switchProfile. Three panels share the screen: the profile list, the PIN
 * entry and a progress bar, and showContainer makes only one of them visible. selectedProfile
 * records which profile the PIN belongs to: tapping a profile sets it, Back clears it, and the
 * login button sends it. After a successful switch, initial data is loaded and MainActivity opens,
 * and each failure returns to the PIN panel with a message.
 */
package rs.torlabex.move.touch.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Category;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Profile;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.shared.network.InitialHandler;
import rs.torlabex.move.shared.network.LoginHandler;
import rs.torlabex.move.touch.components.ProfileView;
import rs.torlabex.move.touch.main.MainActivity;

public class ProfilesActivity extends AppCompatActivity {

    private LinearLayout container;
    private ViewGroup containerPin;
    /**
     * Null while the list is shown and set while the PIN panel is shown, which is the state
     * onBackPressed checks.
     */
    private Profile selectedProfile;
    private EditText pin;
    private Button button;
    private TextView title;
    private LinearLayout progressBarLayout;

    /**
     * Names the three panels, each of which maps to one layout in showContainer.
     */
    public enum ContainerType {
        PROFILES,
        PIN,
        PROGRESS
    }

    private void showContainer(ContainerType type) {
        progressBarLayout.setVisibility(type ==ContainerType.PROGRESS ? View.VISIBLE : View.GONE);
        container.setVisibility(type == ContainerType.PROFILES ? View.VISIBLE : View.GONE);
        containerPin.setVisibility(type == ContainerType.PIN ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the PIN panel for the list and restores the generic title. It only
        // leaves the activity when no profile is selected.
        if (selectedProfile != null) {
            selectedProfile = null;
            title.setText(R.string.profiles_title);
            showContainer(ContainerType.PROFILES);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Storage storage = Storage.getInstance(this);
        setContentView(R.layout.activity_profiles);
        title = findViewById(R.id.title);
        container = findViewById(R.id.container);
        containerPin = findViewById(R.id.pin_container);
        progressBarLayout = findViewById(R.id.profile_progress_bar);
        pin = findViewById(R.id.pin);
        button = findViewById(R.id.login);

        final Context context = this;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN text is sent untrimmed, unlike the inputs on the login screen.
                showContainer(ContainerType.PROGRESS);

                LoginHandler.switchProfile(selectedProfile, pin.getText().toString(), context, new LoginHandler.SwitchProfileResponseHandler() {
                    @Override
                    public void onFailure(int errorCode,String errorMessage) {
                        // The PIN entry is shown again, so the user can try once more.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showContainer(ContainerType.PIN);
                            }
                        });

                        CommonUtils.informUser(context, R.string.login_error);
                    }
                    @Override
                    public void onSuccess(boolean success) {
                        // A completed call with success false shows pin_wrong, while onFailure
                        // shows login_error. Both paths return to the PIN panel.
                        if (success) {
                            InitialHandler.getInitialData(context, new InitialHandler.InitialResponseHandler() {
                                @Override
                                public void onGetInitialDataSuccess(List<Channel> channels, List<Category> tvCategories, List<Category> vodCategories) {
                                    // clean from anything that we can show from the last time we watched it something
                                    MoveUtils.cleanLastWatchedChannels(context);

                                    // MainActivity opens only after initial data arrives, the same
                                    // order used after a plain login.
                                    context.startActivity(new Intent(context, MainActivity.class));
                                }

                                @Override
                                public void onGetInitialDataFailure(int errorCode, String errorMessage) {
                                    // As elsewhere, the panel change is posted to the main looper
                                    // while the message is shown straight away.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showContainer(ContainerType.PIN);
                                        }
                                    });

                                    CommonUtils.informUser(context, R.string.network_error);
                                }
                            });
                        }
                        else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    showContainer(ContainerType.PIN);
                                }
                            });

                            CommonUtils.informUser(context, R.string.pin_wrong);
                        }
                    }
                });


            }
        });

        // One ProfileView is added per stored profile, in list order, and an empty list leaves the
        // container with no entries.
        List<Profile> profiles = storage.getProfiles();
        for (final Profile profile : profiles) {
            ProfileView view = new ProfileView(this);
            container.addView(view);
            view.setName(profile.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title changes to the profile's name so the PIN panel shows whose PIN is
                    // being asked for.
                    title.setText(profile.getName());
                    selectedProfile = profile;
                    showContainer(ContainerType.PIN);

                }
            });
        }
    }
}
