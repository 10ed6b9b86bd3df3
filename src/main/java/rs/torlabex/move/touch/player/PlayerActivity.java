/*
 * Sets up a fullscreen screen that plays one channel, show, VOD or URL through a PlayerFragment.
 * onCreate reads the playback data from the launching intent into fields. Channel, show and VOD
 * arrive as JSON strings and are deserialised with the shared Gson. Each onResume builds a new
 * PlayerFragment from those fields and puts it into the container. The fragment's close callback
 * is routed into onBackPressed, so closing the player and pressing back both end in the same
 * portrait reset.
 */
package rs.torlabex.move.touch.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.player.PlayerFragment;

/**
 * This activity hosts PlayerFragment in fullscreen.
 */
public class PlayerActivity extends AppCompatActivity {

    // The container for fragment.
    private ViewGroup fragmentContainer;

    // The player fragment.
    private PlayerFragment playerFragment;

    private Channel channel;
    private Show show;
    private Vod vod;
    private String playUrl;
    private int position;

    @Override
    public void onBackPressed() {
        // Default back handling runs first, and the portrait request is made after it.
        super.onBackPressed();
        // Make sure we return to portrait mode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);

        // Get handle to view fragments will be added to.
        fragmentContainer = findViewById(R.id.fragment_container);

        // Get data.
        Intent intent = getIntent();
        // The intent keys are "channel", "show" and "VOD" (upper case), each holding a JSON string
        // rather than a parcelable.
        channel = MoveUtils.getModifiedGson().fromJson(intent.getStringExtra("channel"), Channel.class);
        show = MoveUtils.getModifiedGson().fromJson(intent.getStringExtra("show"), Show.class);
        vod = MoveUtils.getModifiedGson().fromJson(intent.getStringExtra("VOD"), Vod.class);
        playUrl = intent.getStringExtra("play_url");
        // Defaults to 0 when the launcher passes no start position.
        position = intent.getIntExtra("position", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Create player fragment with the data from the intent.
        final PlayerActivity activity = this;
        // The fragment is rebuilt on every resume from the same stored fields, so returning to
        // this screen recreates the player with the original intent data.
        playerFragment = (PlayerFragment) PlayerFragment.newInstance(channel, show, vod, playUrl, position, false, new PlayerFragment.ExternalControlHandler() {
            @Override
            public void onFullscreen(int playbackState) {
            }

            // Routing close through onBackPressed means the orientation reset above also applies
            // when the player itself asks to close.
            @Override
            public void onClose() {
                // Pass through onBackPressed.
                activity.onBackPressed();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Add player fragment to view.
        if (fragmentContainer.getChildCount() == 0) {
            transaction.add(R.id.fragment_container, playerFragment);
        }
        else {
            transaction.replace(R.id.fragment_container, playerFragment);
        }
        transaction.commit();
    }
}
