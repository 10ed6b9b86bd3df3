/*
 * Wraps a PEPlayer engine as a DmpPlayer on top of PlayerLogic's message and tick machinery.
 * Control calls go straight to the engine, while engine events and subtitles are re-posted as
 * messages 13 and 14. processPEPlayerEvent, an override of PlayerLogic, turns each event into a
 * presentState change and numbered messages for prepared, completion, buffering and errors.
 * presentState and videoDownloadStatus gate the flow: start only plays once the engine has
 * reported prepared, and stop and releaseResources reset both.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.huawei.PEPlayerInterface.OnPEPlayerEventListener;
import com.huawei.PEPlayerInterface.OnPEPlayerSubtitleListener;
import com.huawei.PEPlayerInterface.PEError;
import com.huawei.PEPlayerInterface.PEOttCaConfig;
import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

/**
 * The SDK's player: drives a PEPlayer engine and turns the engine's events into PlayerLogic's
 * messages, which reach the listeners on the logic thread. In mode 1 the engine first offers the
 * URL to Android's MediaPlayer (NativePlayer); mode 0 plays through the engine alone.
 */
public class PowerPlayer extends PlayerLogic implements OnPEPlayerEventListener, OnPEPlayerSubtitleListener {
    private static final String TAG = "HAPlayer_PowerPlayer";

    /** engine events, as PEPlayer and NativePlayer send them **/
    private static final int PE_EVENT_BUFFERING = 205649550;
    private static final int PE_EVENT_ERROR = 259114588;
    private static final int PE_EVENT_COMPLETE = 442041560;
    private static final int PE_EVENT_PREPARED = 443610766;
    private static final int PE_EVENT_TICK = 443864209;

    /** engine infos read through pePlayer_GetInfo **/
    private static final int PE_INFO_BUFFER_TIME = 209520535;
    private static final int PE_INFO_DURATION = 243122910;
    private static final int PE_INFO_POSITION = 442120087;

    /** the info that tells the client that playback goes on after buffering (SQM's buffer end) **/
    private static final int INFO_BUFFERING_END = 1100;

    /** values of HAGetParam.PRESENT_STATE **/
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_BUFFERING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;

    protected PEPlayer pePlayer;

    /** how far the media is prepared, in percent **/
    protected int videoDownloadStatus = 0;

    /**
     * Written both by the public controls and by processPEPlayerEvent, which can run on another
     * thread, hence volatile; isPlaying and PRESENT_STATE read it.
     */
    private volatile int presentState = STATE_IDLE;

    /** position at the last engine tick, to see playback go on after buffering **/
    private int tickPosition = 0;

    public PowerPlayer(Context context, int softFlag, int mode) {
        // The logic thread is started before the engine exists, so message posting is available
        // from the first engine callback.
        setContext(context);
        startLogicThread();
        pePlayer = new PEPlayer();
        // this is passed as both listener arguments, since the class implements the event and the
        // subtitle listener; setPEPara runs only when init returns 0, and a failed init is visible
        // only in the log line below.
        if (pePlayer.pePlayer_Init(this, this, mode) == 0) {
            pePlayer.setPEPara(softFlag);
        }
        PlayerLog.i(TAG, "create PowerPlayer mode:" + mode + " softFlag:" + softFlag);
    }

    /**
     * The URL as the engine takes it: one with '|' options is encoded and wrapped in '$'.
     */
    protected String formatUrl(String url) {
        return encodeUrl(url);
    }

    @Override
    public void setDataSource(String url) {
        // Only stores the URL; the engine receives it at prepare.
        if (checkNotReleased(TAG, "setDataSource() url:" + url)) {
            playerPara.setSource(url);
        }
    }

    @Override
    public void prepare() {
        if (!checkNotReleased(TAG, "prepare()")) {
            return;
        }
        // Stays PREPARING until PE_EVENT_PREPARED arrives, and also when the open below fails.
        presentState = STATE_PREPARING;
        // Start is not called when SetUrl fails; either non-zero result posts error message 100
        // with what 103.
        if (pePlayer.pePlayer_SetUrl(playerPara.getSource()) != 0 || pePlayer.pePlayer_Start() != 0) {
            // 103: the media could not be opened
            sendMessage(100, 103, 0, null);
            return;
        }
        // The time tick starts only after a successful open.
        startTimeTick();
    }

    @Override
    public void start() {
        if (!checkNotReleased(TAG, "start()")) {
            return;
        }
        playerPara.setStarted(true);
        // Until PE_EVENT_PREPARED sets videoDownloadStatus to 100 this does nothing at the engine;
        // a start issued right after prepare returns silently, and nothing in this class calls
        // start again on prepared.
        if (videoDownloadStatus >= 100 && pePlayer.pePlayer_Play() == 0) {
            presentState = STATE_PLAYING;
            setLiveStarted(true);
            setTickEnabled(true);
            notifyStartPlaying(this);
            // the start-up buffering is over
            sendInfo(INFO_BUFFERING_END);
        }
    }

    @Override
    public void pause() {
        if (checkNotReleased(TAG, "pause()") && pePlayer.pePlayer_Pause() == 0) {
            // Ticks are disabled while paused; start enables them again.
            presentState = STATE_PAUSED;
            setTickEnabled(false);
        }
    }

    @Override
    public void suspend() {
        // Same as pause, so no resources are freed.
        pause();
    }

    @Override
    public void resume(int position) {
        // With 0 or less there is no seek; -1 is passed as the seek mode, which seekTo ignores.
        if (position > 0) {
            seekTo(position, -1);
        }
        start();
    }

    @Override
    public void stop() {
        pePlayer.pePlayer_Stop();
        presentState = STATE_IDLE;
        // With the status back at 0 and prepared cleared, start stays a no-op until a new prepare
        // and the engine's prepared event.
        videoDownloadStatus = 0;
        playerPara.setPrepared(false);
        setLiveStarted(false);
        setTickEnabled(false);
    }

    @Override
    public void seekTo(int position, int seekMode) {
        if (checkNotReleased(TAG, "seekTo() position:" + position + " mode:" + seekMode)) {
            seekToOnly(position);
        }
    }

    /**
     * Seek start is notified before the engine call, and message 4 is posted whether or not the
     * engine accepted the seek; only a successful seek records the offset.
     */
    protected void seekToOnly(int msec) {
        notifySeekStart(this);
        if (pePlayer.pePlayer_SeekTo(msec) == 0) {
            playerPara.setSeekOffset(msec);
        }
        sendMessage(4, 0, 0, null);
    }

    /**
     * Only DASH uses the offset of the local time zone; here it is noted.
     */
    protected void setTimeZoneSecond(int timeZone) {
        PlayerLog.i(TAG, "time zone second:" + timeZone);
    }

    protected void updateLiveOffset(int offset) {
        setTsPlayPosition(offset);
    }

    protected void setLiveStarted(boolean started) {
        setRunning(started);
    }

    protected int getPlayPosition() {
        // 0 when the engine returns no Integer, as for every intInfo read.
        return intInfo(PE_INFO_POSITION);
    }

    @Override
    public int getCurrentPosition() {
        return getPlayPosition();
    }

    /**
     * Live content lasts as long as the window set by TSTV_LENGTH; VOD as long as the engine says.
     */
    @Override
    public int getDuration() {
        // Content type 2 is what VIDEO_TYPE 1 or 2 sets: with VIDEO_TYPE 2 and TSTV_LENGTH 7200,
        // this returns 7200 without asking the engine.
        return playerPara.getContentType() == 2 ? playerPara.getDuration() : intInfo(PE_INFO_DURATION);
    }

    @Override
    protected int getBufferDuration() {
        return intInfo(PE_INFO_BUFFER_TIME);
    }

    private int intInfo(int id) {
        Object info = pePlayer.pePlayer_GetInfo(id);
        // Any non-Integer result, null included, reads as 0.
        return info instanceof Integer ? (Integer) info : 0;
    }

    @Override
    public boolean isPlaying() {
        // BUFFERING counts as playing, so a stall in mid-play keeps isPlaying true.
        return presentState == STATE_PLAYING || presentState == STATE_BUFFERING;
    }

    /** The engine reports no picture size in these modes. **/
    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeightByBitrate(int bitrate) {
        return 0;
    }

    @Override
    public int getVideoWidthByBitrate(int bitrate) {
        return 0;
    }

    @Override
    public void setDisplay(SurfaceView view) {
        // Only the surface is taken; videoRect keeps its last value.
        setSurface(view.getHolder().getSurface());
    }

    @Override
    public void setSurfaceSize(Surface surface, Rect frame) {
        setSurface(surface);
        videoRect = frame;
    }

    @Override
    public void setTextureView(TextureView view, Surface surface) {
        // Uses the view's current size, which is 0 by 0 before layout.
        setSurfaceSize(surface, new Rect(0, 0, view.getWidth(), view.getHeight()));
    }

    public void redrawSurface(Rect rect) {
        videoRect = rect;
        pePlayer.pePlayer_RedrawFrame();
    }

    @Override
    public int setProperties(HASetParam key, Object value) {
        // The parent handles the key first; only its result 1 lets the cases below run, and any
        // other result is returned as is.
        int result = super.setProperties(key, value);
        if (result != 1) {
            return result;
        }
        switch (key) {
            case VIDEO_TYPE:
                // 0 VOD, 1 TV, 2 timeshift TV; both kinds of TV are live content
                int type = (Integer) value;
                playerPara.setPlayMode(type);
                // For example, VIDEO_TYPE 1 gives play mode 1 and content type 2, and VIDEO_TYPE 0
                // gives 0 and 0.
                playerPara.setContentType(type == 0 ? 0 : 2);
                break;
            case TSTV_LENGTH:
                // The value must be an Integer here and a Long for TIME_DIFF_UTC; any other type
                // throws ClassCastException.
                playerPara.setDuration((Integer) value);
                break;
            case TIME_DIFF_UTC:
                setTimeZoneSecond(((Long) value).intValue());
                break;
            case DRM:
                // a DRMInfo here; through the remote service, its CA configuration
                return OTTCA.vmxRegister((PEOttCaConfig) value);
            default:
                PlayerLog.d(TAG, "setProperties not used by the engine: " + key);
                break;
        }
        // 0 for every key that reaches the switch, including those only logged.
        return 0;
    }

    @Override
    public Object getProperties(HAGetParam key) {
        switch (key) {
            case PRESENT_STATE:
                return presentState;
            case PLAY_BITRATE:
                // the engine reports no bitrate in these modes
                return 0;
            case BUFFER_LENTH:
                // Read from playerPara, not from the engine's PE_INFO_BUFFER_TIME, which
                // getBufferDuration uses.
                return playerPara.getBufferDuration();
            case PLAY_TYPE:
                return playerPara.getPlayMode();
            case ONE_KEY_DATA:
                // Each read removes one trace from DmpBase's queue and returns null when it is
                // empty.
                return DmpBase.readDiagTrace();
            case PLAYING_ABSOLUTE_TIME:
                // live content plays the given offset behind now
                return System.currentTimeMillis() - getTsPlayPosition();
            default:
                return super.getProperties(key);
        }
    }

    @Override
    public void onPEPlayerEvent(int event) {
        // Re-posted as message 13, with the event as its first argument, rather than handled
        // inside the engine callback.
        sendMessage(13, event, 0, null);
    }

    @Override
    public void onPEPlayerSubtitle(PESubtitle[] subtitles, int length) {
        // Message 14 carries the count as its argument and the array as its object.
        sendMessage(14, length, 0, subtitles);
    }

    @Override
    protected void processPEPlayerEvent(int event) {
        switch (event) {
            case PE_EVENT_PREPARED:
                // Reaching 100 is what lets start call the engine's play.
                videoDownloadStatus = 100;
                presentState = STATE_PREPARED;
                sendMessage(1, 0, 0, null);
                break;
            case PE_EVENT_COMPLETE:
                presentState = STATE_COMPLETED;
                setTickEnabled(false);
                sendMessage(2, 0, 0, null);
                break;
            case PE_EVENT_BUFFERING:
                presentState = STATE_BUFFERING;
                sendMessage(3, 0, 0, null);
                break;
            case PE_EVENT_ERROR:
                PEError error = (PEError) pePlayer.pePlayer_GetLastError();
                // Without a last error the code is 1 and the extra 0; otherwise HSSPlayer maps the
                // engine's code and spec, and spec travels as the extra.
                int code = error == null ? 1 : HSSPlayer.switchPEcode2Hacode(error.code, error.spec);
                sendMessage(100, code, error == null ? 0 : error.spec, null);
                break;
            case PE_EVENT_TICK:
                int position = getPlayPosition();
                // Buffering ends only if the position moved since the previous tick: ticks at 5000
                // and then 5400 while BUFFERING switch to PLAYING and send message 3 with 100 and
                // the buffering-end info, while a stuck position keeps BUFFERING.
                if (presentState == STATE_BUFFERING && position > tickPosition) {
                    presentState = STATE_PLAYING;
                    sendMessage(3, 100, 0, null);
                    sendInfo(INFO_BUFFERING_END);
                }
                // Updated on every tick, so each comparison is against the latest position.
                tickPosition = position;
                sendInfo(event);
                break;
            default:
                sendInfo(event);
                break;
        }
    }

    /**
     * Refreshes the buffered length while playing (message 6).
     */
    @Override
    protected void onTick() {
        // Only PLAYING posts the refresh; BUFFERING, PAUSED and the other states skip it.
        if (presentState == STATE_PLAYING) {
            sendMessageDelayed(6, 0, 0, null, 0);
        }
    }

    @Override
    protected void releaseResources() {
        pePlayer.pePlayer_Release();
        videoDownloadStatus = 0;
        presentState = STATE_IDLE;
    }

    @Override
    public void release() {
        // Guarded by PlayerLogic's active flag, so the engine and the logic are released only
        // while the player is active.
        if (active) {
            releaseResources();
            releaseLogic();
        }
    }
}
