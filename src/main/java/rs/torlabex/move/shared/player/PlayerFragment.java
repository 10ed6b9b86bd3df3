/*
 * Plays a channel, show or VOD stream in a fragment whose inputs (channel, show, vod, URL, start
 * position, button flags, control handler) are set through setters or newInstance before the view
 * exists. onStart releases any earlier player, creates a new one for the URL and gives it DRM
 * info; onResume checks for a blackout and, once the texture is available, posts prepareAndPlay,
 * which picks the video type, attaches listeners and the surface, and prepares. The prepared
 * listener seeks to the saved position and starts. The prepared and suspended flags link onStart,
 * onPause and onResume, so a resumed fragment either resumes the suspended player or prepares the
 * new one. A tap-driven overlay holds play/pause, a seek bar and minute jumps, and hides after ten
 * seconds; close and fullscreen requests go to ExternalControlHandler.
 */
package rs.torlabex.move.shared.player;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import java.util.Date;
import java.util.TimeZone;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.Show;
import rs.torlabex.move.shared.entities.Vod;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.MoveUtils;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.touch.BaseFragment;

public class PlayerFragment extends BaseFragment {
    /**
     * Start position from the caller; onInfo overwrites it with the live position while playing,
     * and onPrepared seeks to it when non-zero, so a player prepared again continues where the
     * last one was.
     */
    private int position;
    /**
     * Created in onStart, released by the next onStart or by onDestroy, and null after onDestroy.
     */
    private DmpPlayer player;
    private TextureView textureView;

    private ViewGroup overlay;
    private ViewGroup controls;
    private ImageView playButton;
    private View closeButton;
    private View fullscreenButton;
    private SeekBar seekBar;
    private Channel channel;
    private Show show;
    private Vod vod;
    /**
     * Must be set before onStart, which hands it to MediaFactory.create; prepareAndPlay also
     * passes it to setDataSource.
     */
    private String playUrl;
    /**
     * Taken from getActivity in onCreateView; the handlers, drawables, blackout checks and Storage
     * lookup all use it.
     */
    private Context context;
    /**
     * Computed once in onCreateView from the channel, so a channel set after the view exists does
     * not change it.
     */
    private boolean timeshiftMode = false;


    /**
     * Shows the rounded percent played, the duration and the current position, written by
     * updateSeekBar.
     */
    private TextView hudInfo;
    private TextView hudA;
    private TextView hudB;
    private TextView hudC;

    private boolean fullscreenEnabled;
    /**
     * False until setHideCloseButton or toggleCloseButton says otherwise, as for a fragment that
     * the system recreates.
     */
    private boolean hideCloseButton;

    /** the player of this start has been prepared on the texture */
    private boolean prepared;
    /** onPause suspended the playing player, and onResume lets it go on */
    private boolean suspended;

    /**
     * Receives the close and fullscreen requests from the overlay buttons.
     */
    private ExternalControlHandler externalControlHandler;
    /**
     * Made visible in onResume instead of starting playback when MoveUtils reports a blackout.
     */
    private View blackout;
    /**
     * The view that rotateForPortrait and unRotateForPortrait resize and turn.
     */
    private ViewGroup root;

    public PlayerFragment() {

    }


    /**
     * Called by the delayed hide posted in showOverlay and by a tap on the video while the overlay
     * is visible.
     */
    private void hideOverlay() {
        overlay.setVisibility(View.GONE);
    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new PlayerFragment();
        return fragment;
    }

    /**
     * Needs the player created in onStart and an available SurfaceTexture. It is reached only
     * through onSurfaceTextureAvailable, and it marks prepared first so onResume does not start a
     * second prepare.
     */
    private void prepareAndPlay() {
        prepared = true;
        // No channel means VOD (type 0). A channel gives live TV (type 1) or, in timeshift mode,
        // type 2.
        if(this.channel == null) {
            // VOD
            Le.d("setting video type to VOD");
            int res = player.setProperties(HASetParam.VIDEO_TYPE, 0);
        }
        else {
            // The bitrate cap is set only for channel streams; VOD keeps the player's default.
            int res = player.setProperties(HASetParam.MAX_PLAYER_BITRATE, 1500000);
            Le.d("prop max birate %d", res);

            if(timeshiftMode) {
                // Scales the channel value by 1000; for example, 3600 becomes 3600000.
                int duration = channel.getTimeShiftDuration() * 1000;
                // getOffset gives milliseconds, and dividing by 1000 then negating gives seconds;
                // at UTC+2, 7200000 becomes -7200.
                int diffUTC = -(TimeZone.getTimeZone("Europe/Belgrade").getOffset(new Date().getTime()) / 1000 );

                Le.d("setting video type to TSTV");
                Le.d("setting TSTV length to %d", duration);
                Le.d("setting time diff utc   to %d", diffUTC);

                int videoType = player.setProperties(HASetParam.VIDEO_TYPE, 2);
                Le.d("prop videotype %d", videoType);

                int tstvLength = player.setProperties(HASetParam.TSTV_LENGTH, duration);
                Le.d("prop tstvlength %d", tstvLength);

                int diffUtcRes = player.setProperties(HASetParam.TIME_DIFF_UTC, (long)diffUTC);
                Le.d("prop diff utc %d", diffUtcRes);
            }
            else {
                // TV
                Le.d("setting video type to TV");
                player.setProperties(HASetParam.VIDEO_TYPE, 1);
            }
        }

        int res = player.setProperties(HASetParam.PLAY_RATE, 0f);
        Le.d("prop playrate %d", res);

        // onStartPlaying shows the overlay, so the controls appear when playback begins.
        player.setOnBufferingUpdateListener(new DmpPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(DmpPlayer mp, int percent) {
            }

            @Override
            public void onStartPlaying(DmpPlayer mp) {
                showOverlay();
            }
        });

        player.setOnCompletionListener(new DmpPlayer.OnCompletionListener() {
            public void onCompletion(DmpPlayer mp) {
                Le.d("DMP setOnCompletionListener onCompletion");
            }
        });

        // Prepare finishes asynchronously here. The seek bar range is set to the duration, a
        // non-zero saved position is sought, and only then does playback start.
        player.setOnPreparedListener(new DmpPlayer.OnPreparedListener() {
            public void onPrepared(DmpPlayer mp) {
                Le.d("DMP onPrepared");
                seekBar.setMax(player.getDuration());

                // start from last position if possible
                if (position != 0) {
                    player.seekTo(position, -1);
                }
                player.start();
            }
        });

        player.setOnErrorListener(new DmpPlayer.OnErrorListener() {
            public boolean onError(DmpPlayer mp, int what, int extra, Object info) {
                Le.d("DMP onError %d %d %s", what, extra, info != null ? info.toString() : "NuLL" );
                return false;
            }
        });

        // Serves as the regular progress tick: it refreshes the seek bar while the overlay is
        // visible and stores the live position in the field while playing.
        player.setOnInfoListener(new DmpPlayer.OnInfoListener() {
            public boolean onInfo(DmpPlayer mp, int what, int extra, Object info) {
                if (overlay.getVisibility() == View.VISIBLE) {
                    updateSeekBar();
                }

                Le.d("DMP onInfo %d %d %s", what, extra, info != null ? info.toString() : "NuLL" );

                if(player != null) {

                    if(player.isPlaying()) {
                        position = getCurrentPlayerPosition();
                    }

                    int state = (int)player.getProperties(HAGetParam.PRESENT_STATE);
                    // This local hides the field of the same name and is only logged.
                    int position = getCurrentPlayerPosition();
                    int playrate = (int)player.getProperties(HAGetParam.PLAY_BITRATE);


                    String audio = (String)player.getProperties(HAGetParam.PRESENT_AUDIO);
                    String subtitle = (String)player.getProperties(HAGetParam.PRESENT_SUBTITLE);

                    boolean isPlaying = player.isPlaying();
                    int bufferLength = (int)player.getProperties(HAGetParam.BUFFER_LENTH);

                    Le.d("state %d   curPos %d   playRate %d   playing %s   buffer %d", state, position, playrate, isPlaying, bufferLength);
                }
                else {
                    Le.d("onInfo player is null");
                }
                return false;
            }
        });

        player.setOnVideoSizeChangedListener(new DmpPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(DmpPlayer mp, int width, int height) {
                // The scale mode is set again on every size change of the video.
                int scaleRes = player.setProperties(HASetParam.SCALE_MODE, 0);
                Le.d("prop scale %d", scaleRes);
                Le.d("DMP onVideoSizeChanged %d %d", width, height);
            }
        });

        player.setOnSeekListener(new DmpPlayer.OnSeekListener() {
            @Override
            public void onSeekComplete(DmpPlayer mp) {
                Le.d("DMP onSeekComplete %d", mp.getCurrentPosition());
            }

            @Override
            public void onSeekStart(DmpPlayer mp) {
                Le.d("DMP onSeekStart %d", mp.getCurrentPosition());
            }
        });

        // Wraps the texture's SurfaceTexture, which is null until the texture is available; this
        // is why prepareAndPlay runs only on the availability path.
        Surface surface = new Surface(textureView.getSurfaceTexture());
        player.setTextureView(textureView, surface);

        player.setDataSource(playUrl);

        // Preparing video
        player.prepare();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, including when there is no
     * player.
     */
    private void setPlayPauseIcon() {
        if(player != null && player.isPlaying()) {
            playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_pause));
        }
        else {
            playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_play));
        }
    }

    /**
     * Every call posts its own ten-second hide and never removes earlier ones, so a shown-again
     * overlay can disappear at an older deadline.
     */
    private void showOverlay() {

        setPlayPauseIcon();
        updateSeekBar();

        overlay.setVisibility(View.VISIBLE);

        Handler handler = new Handler(context.getMainLooper() );
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOverlay();
            }
        }, 10000);
    }

    /**
     * Returns 0 without a player. In timeshift mode a position of 0 is reported as 1, the same
     * value the |< button seeks to.
     */
    private int getCurrentPlayerPosition() {
        int pos = player != null ? player.getCurrentPosition() : 0;
        if(timeshiftMode && pos == 0) {
            pos = 1;
        }

        return pos;
    }

    /**
     * Progress comes from the stored position field, not a fresh read. For example, position 30000
     * of 120000 shows "25 120000 30000" in hudInfo.
     */
    private void updateSeekBar() {
        if(seekBar != null && player != null) {
            seekBar.setProgress(position);

            double percent = 100.0 * getCurrentPlayerPosition() / player.getDuration();
            hudInfo.setText(String.format("%d %d %d", (int)Math.round(percent), player.getDuration(), getCurrentPlayerPosition()));
        }
    }


    /**
     * PLAY starts and PAUSE pauses; UNCHANGED only refreshes the icon. With no player, nothing
     * changes and an error is logged.
     */
    public void changePlayStatus(PlayStatus status) {
        if(player != null) {
            if(PlayStatus.PLAY.equals(status)) {
                player.start();
            }
            else if(PlayStatus.PAUSE.equals(status)) {
                player.pause();
            }
            setPlayPauseIcon();
        }
        else {
            Le.e("did not change playStatus since player is null");
        }
    }


    public Channel getChannel() {
        return channel;
    }

    public ExternalControlHandler getExternalControlHandler() {
        return externalControlHandler;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPosition() {
        return position;
    }

    public Show getShow() {
        return show;
    }

    public Vod getVod() {
        return vod;
    }

    public boolean isFullscreenEnabled() {
        return fullscreenEnabled;
    }

    public boolean isHideCloseButton() {
        return hideCloseButton;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the views and applies the channel, close and fullscreen settings, which must already
     * be set because they are read only here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View result = inflater.inflate(R.layout.fragment_player, container, false);

        context = getActivity();
        root = result.findViewById(R.id.player_fragment_root);

        textureView = result.findViewById(R.id.texture);

        overlay = result.findViewById(R.id.overlay);
        controls = result.findViewById(R.id.controls);
        playButton = result.findViewById(R.id.play);
        closeButton = result.findViewById(R.id.close);
        fullscreenButton = result.findViewById(R.id.fullscreen);
        blackout = result.findViewById(R.id.blackout);


        seekBar = result.findViewById(R.id.seekBar);

        // Timeshift needs a channel that both supports it and is subscribed.
        timeshiftMode = channel != null && channel.isTimeShift() && channel.isTimeShiftSubscribed();
        // Controls show for VOD and timeshift but are hidden for live TV, which has no seekable
        // range.
        controls.setVisibility(channel == null || timeshiftMode ? View.VISIBLE : View.GONE);

        // Applies a flag that setHideCloseButton may have stored while closeButton was still null.
        toggleCloseButton(!hideCloseButton);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the setProgress calls in updateSeekBar do not send
                // seeks back to the player.
                if (fromUser) {
                    player.seekTo(progress, -1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(overlay.getVisibility() == View.GONE) {
                    showOverlay();  // also hides it after some time
                }
                else {
                    hideOverlay();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles on the player's own state and then refreshes the icon to match.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }

                setPlayPauseIcon();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A playing player is suspended before the handler takes over, so playback does
                // not continue behind whatever the handler shows next.
                if(player != null && player.isPlaying()) {
                    player.suspend();
                }

                externalControlHandler.onClose();
            }
        });

        // Applies a value that setFullscreenEnabled may have stored before this view existed.
        fullscreenButton.setVisibility(fullscreenEnabled ? View.VISIBLE : View.GONE);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live position (0 without a player) is passed on so the fullscreen host can
                // continue from it.
                int pos = player != null ? player.getCurrentPosition() : 0;
                externalControlHandler.onFullscreen(pos);
            }
        });


        hudInfo = result.findViewById(R.id.hudInfo);
        hudA = result.findViewById(R.id.hudA);
        hudA.setText("<<");
        hudA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back 60000 in player position units; for example, 90000 becomes 30000.
                // Positions below 60000 give a negative target, since no clamping is done here.
                player.seekTo(getCurrentPlayerPosition() - 60000, -1);
            }
        });

        hudB = result.findViewById(R.id.hudB);
        hudB.setText(">>");
        hudB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps forward 60000; for example, 30000 becomes 90000, with no clamping against
                // the duration.
                player.seekTo(getCurrentPlayerPosition() + 60000, -1);
            }
        });

        hudC = result.findViewById(R.id.hudC);
        hudC.setText("|<");
        hudC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks to 1, the floor that getCurrentPlayerPosition uses in timeshift mode.
                player.seekTo(1, -1 );
            }
        });

        return result;
    }

    /**
     * Clears every listener, then releases the player and nulls the field. After that, the null
     * checks in setPlayPauseIcon, changePlayStatus, updateSeekBar and onInfo take their no-player
     * branch.
     */
    @Override
    public void onDestroy() {
        player.setOnBufferingUpdateListener(null);
        player.setOnCompletionListener(null);
        player.setOnPreparedListener(null);
        player.setOnErrorListener(null);
        player.setOnInfoListener(null);
        player.setOnVideoSizeChangedListener(null);
        player.setOnSeekListener(null);

        // The player is created in onStart and released by the next onStart or here.
        player.release();
        player = null;

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Only a playing player is suspended and flagged. A player the user paused stays paused after
     * onResume, because neither resume branch applies to it.
     */
    @Override
    public void onPause() {

        if(player != null && player.isPlaying()) {
            player.suspend();
            suspended = true;
        }

        super.onPause();
    }

    /**
     * The channel id is checked first and the show only if the channel gave no blackout; with a
     * blackout, no surface listener is set and nothing plays.
     */
    @Override
    public void onResume() {
        super.onResume();

        Le.d("onResume surfaceView");

        boolean isBlackout = false;
        if(channel != null) {
            isBlackout = MoveUtils.isBlackout(channel.getId(), context);
        }
        if(!isBlackout && show != null) {
            isBlackout = MoveUtils.isBlackout(show, context);
        }

        if(isBlackout) {
            blackout.setVisibility(View.VISIBLE);
        }
        else {
            blackout.setVisibility(View.INVISIBLE);

            // Replaces any listener set by an earlier onResume.
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    Le.d("onSurfaceTextureAvailable");
                    // prepareAndPlay is posted to the main looper rather than run inside the
                    // texture callback.
                    Handler handler =  new Handler(context.getMainLooper() );
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            prepareAndPlay();
                        }
                    });
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    Le.d("onSurfaceTextureSizeChanged");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Le.d("onSurfaceTextureDestroyed");
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });

            // A texture that is still there after a pause tells no availability again: a player
            // that the pause suspended goes on where it was, and a new one is prepared here.
            if (textureView.isAvailable() && suspended) {
                suspended = false;
                // Continues the player that onPause suspended, without preparing again.
                player.resume(0);
            } else if (textureView.isAvailable() && !prepared) {
                // The texture is already available, so its callback will not fire; invoking it by
                // hand prepares the player that onStart created.
                textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(textureView.getSurfaceTexture(),
                        textureView.getWidth(), textureView.getHeight());
            }

            // The listener removes itself at the first layout pass and does nothing else.
            textureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Storage supplies the device hardware id that goes into the DRM info.
        Storage storage = Storage.getInstance(context);

        // A new player is created on every onStart, using the URL that must already be set; the
        // one of the start before is released.
        if (player != null) {
            player.release();
        }
        player = MediaFactory.create(context, 0, playUrl);
        prepared = false;
        suspended = false;

        // Builds DRM info from fixed values, the device hardware id and a logs directory under
        // external storage.
        DRMInfo info = new DRMInfo("Verimatrix",
                "203.0.113.10",
                "SampleOperator",
                storage.getDeviceHardwareId(),
                MoveUtils.getExternalStoragePath(context, "logs")
        );

        player.setProperties(HASetParam.DRM, info);

    }

    /**
     * Sizes root with the real screen dimensions swapped and turns it 90 degrees. For a Point of
     * (1080, 1920), root becomes 1920 wide and 1080 high before the rotation.
     */
    public void rotateForPortrait() {
        int realWidth = CommonUtils.getScreenRealWidth(getActivity());
        int realHeight = CommonUtils.getScreenRealHeight(getActivity());
        Point portrait = CommonUtils.getScreenRealDimensions(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(portrait.y, portrait.x);
        root.setLayoutParams(params);

        root.setRotation(90);
    }

    /**
     * Must be called before onCreateView, since timeshift mode and control visibility are derived
     * from the channel only there.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setExternalControlHandler(ExternalControlHandler externalControlHandler) {
        this.externalControlHandler = externalControlHandler;
    }

    /**
     * Stores the flag and updates the button if the view exists; otherwise onCreateView applies
     * it.
     */
    public void setFullscreenEnabled(boolean fullscreenEnabled) {
        this.fullscreenEnabled = fullscreenEnabled;

        if(fullscreenButton != null) {
            fullscreenButton.setVisibility(fullscreenEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the flag and updates the button if the view exists; otherwise onCreateView applies it
     * through toggleCloseButton.
     */
    public void setHideCloseButton(boolean hideCloseButton) {
        this.hideCloseButton = hideCloseButton;

        if(closeButton != null) {
            closeButton.setVisibility(hideCloseButton ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Read at onStart, so a new URL takes effect only when the next onStart creates a new player.
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Used by the next onPrepared seek, and overwritten by onInfo while playing.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public void setVod(Vod vod) {
        this.vod = vod;
    }

    /**
     * Dereferences closeButton directly, so it works only after onCreateView has bound it.
     */
    public void toggleCloseButton(boolean show) {
        hideCloseButton = !show;
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Undoes rotateForPortrait by removing the rotation and letting root fill its parent again.
     */
    public void unRotateForPortrait() {
        root.setRotation(0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
    }


    /**
     * All setters run before the fragment has a view, so they only store values that onCreateView
     * and the lifecycle methods read later.
     */
    public static BaseFragment newInstance(Channel channel, Show show, Vod vod, String url, int position, boolean fullscreenEnabled, boolean hideCloseButton, ExternalControlHandler externalControlHandler) {
        PlayerFragment fragment = (PlayerFragment) newInstance();

        fragment.setChannel(channel);
        fragment.setPlayUrl(url);
        fragment.setShow(show);
        fragment.setVod(vod);
        fragment.setPosition(position);
        fragment.setExternalControlHandler(externalControlHandler);
        fragment.setFullscreenEnabled(fullscreenEnabled);
        fragment.setHideCloseButton(hideCloseButton);

        return fragment;
    }

    /**
     * Same as the full factory, but with the close button shown.
     */
    public static BaseFragment newInstance(Channel channel, Show show, Vod vod, String url, int position, boolean fullscreenEnabled, ExternalControlHandler externalControlHandler) {
        PlayerFragment fragment = (PlayerFragment) newInstance(channel, show, vod, url, position, fullscreenEnabled, false, externalControlHandler);
        return fragment;
    }

    public static String getBaseTag() {
        return "PlayerFragment";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.player_label;
    }


    /**
     * Receives requests from the overlay. onClose comes after a playing player was suspended, and
     * onFullscreen gets the current position.
     */
    public interface ExternalControlHandler {
        void onClose();
        void onFullscreen(int position);
    }
}
