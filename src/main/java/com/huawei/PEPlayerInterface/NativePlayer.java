/*
 * Wraps the platform MediaPlayer behind calls that return integer results, keeps its own copy of
 * the player state, and turns MediaPlayer callbacks into integer event codes for one
 * OnPEPlayerEventListener. init creates the player, registers this object for every callback and
 * starts a one-second ticker; release frees the player and stops the ticker. The usual order is
 * init, setDataSource, optionally setWindow, then start, which prepares asynchronously.
 * onPrepared, onSeekComplete and onBufferingUpdate may then start playback by themselves. The
 * state field, the paused flag and the cached duration, position and buffer values are shared
 * between the public calls and the callbacks.
 */
package com.huawei.PEPlayerInterface;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

//java层接口类的实现，主要是调用系统MediaPlayer类的方法
public class NativePlayer implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {


    /**
     * Values of state. Each public call compares state against these to decide whether the
     * MediaPlayer call is allowed.
     */
    private static final int MEDIA_STATUS_IDLE = 0;        /*初始状态*/
    private static final int MEDIA_STATUS_INITIALIZED = 1;
    private static final int MEDIA_STATUS_PREPAREING = 2;
    private static final int MEDIA_STATUS_PREPARED = 3;
    private static final int MEDIA_STATUS_STARTED = 4;
    private static final int MEDIA_STATUS_PAUSED = 5;
    private static final int MEDIA_STATUS_STOPPED = 6;
    private static final int MEDIA_STATUS_ERROR = 7;
    private static final int MEDIA_STATUS_COMPLETED = 8;

    /**
     * Values of the onInfo what argument that onBufferingUpdate compares bufferingState against;
     * they equal MediaPlayer.MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END.
     */
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    /**
     * Null before init and after release. Nearly every public method checks it first and returns
     * -1 or a default value when it is null.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Set by this class after each MediaPlayer call or callback, not read back from the player.
     */
    private int state;

    /**
     * Set by init. The callbacks and the ticker call it without a null check, so init needs a
     * non-null listener.
     */
    private OnPEPlayerEventListener eventListener = null;
    /**
     * One instance, overwritten by each onError, so a caller that holds it sees later errors
     * replace earlier ones.
     */
    private PEError lastError = new PEError();
    /**
     * Last source the player accepted. start sets it again after a reset, and onPrepared checks
     * its prefix.
     */
    private String dataSource = null;

    /**
     * Seek requested in a state that does not allow one; onPrepared replays it. Zero means none,
     * so a deferred seek to 0 is not replayed.
     */
    private int pendingSeekPosition = 0;

    /**
     * Cached by getDuration only, so it stays 0 and onBufferingUpdate computes with 0 until
     * getDuration is called after preparation.
     */
    private int duration = 0;
    private int currentPosition = 0;
    private int bufferTime = 0;
    /**
     * Last onInfo what value, of any kind.
     */
    private int bufferingState = 0;
    /**
     * Set by pause and cleared by play. While it is true, onBufferingUpdate and onSeekComplete do
     * not start playback.
     */
    private boolean paused = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (mediaPlayer != null) {
                eventListener.onPEPlayerEvent(443864209);
            }
        }
    };

    /**
     * Sends an empty message and reschedules itself every 1000 ms. It stops only when release or a
     * rejected setDataSource removes it, and only init schedules it again.
     */
    private Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            handler.sendMessage(msg);
            handler.postDelayed(positionTicker, 1000);
        }
    };

    /**
     * Returns the value last computed in onBufferingUpdate, or 0 without a player.
     */
    public int getBufferTime() {
        if (mediaPlayer != null) {
            return bufferTime;
        }
        return 0;
    }

    /**
     * Queries the player only in states that allow it and otherwise returns the last value read,
     * so after stop or an error the caller gets the last known position.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            if ((this.state != MEDIA_STATUS_ERROR)
                    && (this.state != MEDIA_STATUS_PREPAREING)
                    && (this.state != MEDIA_STATUS_STOPPED)) {
                this.currentPosition = mediaPlayer.getCurrentPosition();
            }
        }

        return this.currentPosition;
    }

    public int getDuration() {
        if (mediaPlayer != null) {
            // The duration is read once and cached. Zero means "not read yet", so a real zero is
            // read again each call. A new source or release clears the cache.
            if ((this.state != MEDIA_STATUS_IDLE)
                    && (this.state != MEDIA_STATUS_INITIALIZED)
                    && (this.state != MEDIA_STATUS_ERROR)
                    && (this.state != MEDIA_STATUS_PREPAREING)
                    && (this.state != MEDIA_STATUS_STOPPED)
                    && this.duration == 0) {
                this.duration = mediaPlayer.getDuration();
            }
        }

        return this.duration;
    }

    /**
     * Returns null without a player, so callers must handle null.
     */
    public PEError getLastError() {
        if (mediaPlayer != null) {
            return lastError;
        }
        return null;
    }

    // -1: 无地址; 0: 流媒体地址; 1: 本地文件或普通地址
    private int classifySource(String source) {

        if (source == null) {
            return -1;
        }

        if (!source.startsWith("file://") && (source.contains(".m3u8")
                || source.contains(".ts")
                || source.contains(".Manifest")
                || source.contains(".mpd")
                || source.contains("pem")
                || source.contains("pems"))) {
            return 0;
        }

        return 1;
    }

    /**
     * Calls reset on the new player before anything else. Always returns 0, and the first tick
     * comes one second later.
     */
    public int init(OnPEPlayerEventListener listener) {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        this.state = MEDIA_STATUS_IDLE;

        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
        eventListener = listener;
        handler.postDelayed(positionTicker, 1000);
        return 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        // Example: duration 60000 and percent 50 give bufferPosition 30000. With currentPosition
        // 20000 the length is 10000.
        int bufferPosition = duration * percent / 100; //缓冲进度
        int bufferLength = Math.abs(bufferPosition - currentPosition); //缓冲长度
        /*缓冲长度转换成缓冲时间*/
        if (bufferingState == MEDIA_INFO_BUFFERING_START) {
            // While buffering, the length is halved, so 10000 gives 5000. After buffering ends,
            // the buffered position itself is used. Any other last onInfo code leaves bufferTime
            // unchanged.
            bufferTime = bufferLength * 1000 / 2000;
        }
        else if (bufferingState == MEDIA_INFO_BUFFERING_END) {
            bufferTime = bufferPosition;
        }

        // Sends the event on every update while buffering is in progress, unless playback has
        // completed.
        if (state != MEDIA_STATUS_COMPLETED) {/*可播放长度通知*/
            if (bufferingState == MEDIA_INFO_BUFFERING_START) {
                eventListener.onPEPlayerEvent(205649550);
            }
        }

        // With at least 2000 buffered on either side of the position and no user pause, playback
        // starts again in any of the playable states.
        if ((bufferLength >= 2000) && (!paused)) {
            if ((MEDIA_STATUS_PREPARED == state) ||
                    (MEDIA_STATUS_PAUSED == state) ||
                    (MEDIA_STATUS_STARTED == state)) {/*缓冲足够时继续播放*/
                mediaPlayer.start();
                state = MEDIA_STATUS_STARTED;
                paused = false;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The event is sent even in ERROR, and the ERROR check keeps the state that onError set.
        eventListener.onPEPlayerEvent(442041560);
        if (state != MEDIA_STATUS_ERROR) {
            state = MEDIA_STATUS_COMPLETED;
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // code gets a fixed value and spec gets MediaPlayer's what; extra is dropped.
        lastError.code = 526472737;
        lastError.spec = what;
        eventListener.onPEPlayerEvent(259114588);
        // Returning false lets MediaPlayer go on to call onCompletion, so the listener also gets
        // the completion event after this one; the state stays ERROR until start prepares again.
        reset();
        // Set after reset, which would leave IDLE. While PREPARING, reset returns early, so the
        // player itself is not reset.
        state = MEDIA_STATUS_ERROR;
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Stores every info code, not only the buffering codes. Returning false reports the info
        // as not handled.
        bufferingState = what;/*根据接口通知来记录缓冲状态*/
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        state = MEDIA_STATUS_PREPARED;
        eventListener.onPEPlayerEvent(443610766);

        if (pendingSeekPosition > 0) {
            seekTo(pendingSeekPosition);
        } else if (this.dataSource.startsWith("file://")) {
            if ((MEDIA_STATUS_PREPARED == state) ||
                    (MEDIA_STATUS_PAUSED == state) ||
                    (MEDIA_STATUS_STARTED == state)) {
                mediaPlayer.start();
                state = MEDIA_STATUS_STARTED;
                paused = false;
            }
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer player) {

        if ((MEDIA_STATUS_PREPARED == state) ||
                (MEDIA_STATUS_PAUSED == state) ||
                (MEDIA_STATUS_STARTED == state) ||
                (MEDIA_STATUS_COMPLETED == state)) { //Seek播放完成后再进行Seek后依然可以播放
            // A seek never clears paused, so a seek made while paused stays paused. seekTo leaves
            // state PREPARED, which passes the check above.
            if (!paused) {
                mediaPlayer.start();
                paused = false;
                state = MEDIA_STATUS_STARTED;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }


    /**
     * Allowed only from STARTED or PAUSED. Sets paused so the callbacks stop restarting playback
     * until play is called.
     */
    public int pause() {
        if (mediaPlayer != null) {
            if ((MEDIA_STATUS_STARTED == state) ||
                    (MEDIA_STATUS_PAUSED == state)) {
                mediaPlayer.pause();
                state = MEDIA_STATUS_PAUSED;
                paused = true;
                return 0;
            }
        }

        return -1;
    }

    /**
     * From COMPLETED this plays again, and from STARTED it simply calls start again.
     */
    public int play() {
        if (mediaPlayer != null) {
            if ((MEDIA_STATUS_PREPARED == state) ||
                    (MEDIA_STATUS_PAUSED == state) ||
                    (MEDIA_STATUS_STARTED == state) ||
                    (MEDIA_STATUS_COMPLETED == state)) {//Seek播放完成后再进行Seek后依然可以播放
                mediaPlayer.start();
                state = MEDIA_STATUS_STARTED;
                paused = false;
                return 0;
            }
        }

        return -1;
    }

    /**
     * Leaves paused true and state unchanged, so after a new init the callbacks do not start
     * playback until play is called.
     */
    public int release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacks(positionTicker);

            pendingSeekPosition = 0;
            duration = 0;
            currentPosition = 0;
            paused = true;
            return 0;
        }

        return -1;
    }

    public int reset() {
        if (mediaPlayer != null) {
            // Refused while PREPARING: returns -1 and leaves the player as it is.
            if (state != MEDIA_STATUS_PREPAREING) {
                mediaPlayer.reset();
                this.state = MEDIA_STATUS_IDLE;
                return 0;
            }
        }

        return -1;

    }

    /**
     * In a seekable state the seek is forwarded and state becomes PREPARED until onSeekComplete.
     * Otherwise the position waits for onPrepared and 0 is still returned; -1 comes only without a
     * player.
     */
    public int seekTo(int position) {

        if (mediaPlayer != null) {
            if ((MEDIA_STATUS_STARTED == state) ||
                    (MEDIA_STATUS_PAUSED == state) ||
                    (MEDIA_STATUS_PREPARED == state) ||
                    (MEDIA_STATUS_COMPLETED == state)) {
                //Seek播放完成后再进行Seek后依然可以播放
                mediaPlayer.seekTo(position);
                state = MEDIA_STATUS_PREPARED;
                pendingSeekPosition = 0;
            } else {
                pendingSeekPosition = position;
            }
            return 0;
        }
        return -1;
    }

    public int setDataSource(String source) {

        // Only sources that classifySource rates 1 are accepted. A null or stream source, or a
        // missing player, also cancels the ticker.
        if (mediaPlayer == null
                || 1 != classifySource(source)) {
            handler.removeCallbacks(positionTicker);
            return -1;
        }

        // A new source can only be set from IDLE, so STOPPED, COMPLETED and ERROR are reset first.
        if (state == MEDIA_STATUS_STOPPED
                || state == MEDIA_STATUS_COMPLETED
                || state == MEDIA_STATUS_ERROR) {
            mediaPlayer.reset();
            state = MEDIA_STATUS_IDLE;
        }

        // In INITIALIZED, PREPARING, PREPARED, STARTED or PAUSED the source is not changed and 0
        // is returned.
        if (state == MEDIA_STATUS_IDLE) {
            duration = 0;
            try {
                mediaPlayer.setDataSource(source);
                // The state moves on and the source is stored only once the player took it.
                state = MEDIA_STATUS_INITIALIZED;
                this.dataSource = source;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the player threw, state is still IDLE and -1 is returned, with duration already
            // cleared.
            if (state != MEDIA_STATUS_INITIALIZED) {
                return -1;
            }
        }

        return 0;
    }

    public int setWindow(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The holder must be non-null. Its type is set before it is attached as the display.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mediaPlayer.setDisplay(holder);
            return 0;
        }
        return -1;
    }

    /**
     * From INITIALIZED it prepares directly. From any other state it resets and sets the stored
     * source again, returning -1 if that fails, for example when no source was ever set.
     */
    public int start() {
        if (mediaPlayer != null) {
            if (state == MEDIA_STATUS_INITIALIZED) {
                mediaPlayer.prepareAsync();
            } else {
                mediaPlayer.reset();
                this.state = MEDIA_STATUS_IDLE;
                if (0 != setDataSource(dataSource)) {
                    return -1;
                }
                mediaPlayer.prepareAsync();
            }

            // onPrepared moves state on from here. A pending seek is kept across a restart.
            state = MEDIA_STATUS_PREPAREING;
            return 0;
        }
        return -1;
    }

    public int stop() {
        if (mediaPlayer != null) {
            // Allowed from PREPARED, STARTED, PAUSED, COMPLETED and STOPPED. A second stop calls
            // the player again and returns 0.
            if ((state != MEDIA_STATUS_IDLE) &&
                    (state != MEDIA_STATUS_INITIALIZED) &&
                    (state != MEDIA_STATUS_ERROR) &&
                    (state != MEDIA_STATUS_PREPAREING)) {
                // The underlying player is stopped and kept. Later calls therefore go through the
                // STOPPED state handling.
                mediaPlayer.stop();
                state = MEDIA_STATUS_STOPPED;
                return 0;
            }
        }

        return -1;
    }
}
