/*
 * Shared base for DmpPlayer implementations: it stores one listener of each of seven kinds and
 * offers notify methods that forward events to them. Each notify method does nothing when its
 * listener is unset. A static counter is raised in the constructor and lowered in release.
 * notifyError also records the HA code for getErrorCode.
 */
package com.huawei.playerinterface;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.parameter.HAGetParam;

public abstract class PlayerBase implements DmpPlayer {
    /**
     * TAG defnines the TAG
     */
    private static final String TAG = "HAPlayer_PlayerBase";
    /**
     * Shared by every instance: the constructor raises it and release lowers it, and the public
     * increaseRef and decreaseRef let other code change it as well. Here it is only read for
     * logging.
     */
    private static int playerRef = 0;
    /**
     * Starts at 0 and is overwritten by every notifyError call, even when no error listener is
     * set.
     */
    protected int lastErrorCode = 0;
    private DmpPlayer.OnErrorListener errorListener;
    private DmpPlayer.OnInfoListener infoListener;
    private DmpPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    protected DmpPlayer.OnCompletionListener completionListener;
    private DmpPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    protected DmpPlayer.OnPreparedListener preparedListener;
    private DmpPlayer.OnSeekListener seekListener;

    /**
     * constructor
     */
    public PlayerBase() {
        increaseRef();
        PlayerLog.i(TAG, "PlayerBase create playerRef:" + playerRef);
    }

    public static void decreaseRef() {
        --playerRef;
    }

    public static void increaseRef() {
        ++playerRef;
    }

    protected int getErrorCode() {
        return lastErrorCode;
    }

    public void notifyCompletion(DmpPlayer player) {
        if (null != this.completionListener) {
            this.completionListener.onCompletion(player);
        }
    }

    /**
     * Start-of-playback events go to the buffering update listener; there is no separate listener
     * for them.
     */
    public void notifyStartPlaying(DmpPlayer player) {
        if (null != this.bufferingUpdateListener) {
            this.bufferingUpdateListener.onStartPlaying(player);
        }

    }

    /**
     * Seek start and seek complete share one listener, so replacing it redirects both.
     */
    public void notifySeekComplete(DmpPlayer player) {
        if (null != this.seekListener) {
            this.seekListener.onSeekComplete(player);
        }

    }

    public void notifySeekStart(DmpPlayer player) {
        if (null != this.seekListener) {
            this.seekListener.onSeekStart(player);
        }

    }

    @Override
    public Object getProperties(HAGetParam key) {
        // The switch has only a default branch, so every key is logged as an error and null is
        // returned.
        switch (key) {
            default:
                PlayerLog.e(TAG, "getProperties fail no item:" + key);
        }

        return null;
    }

    @Override
    public void release() {
        // Release only lowers the counter and logs; the listeners stay registered.
        decreaseRef();
        PlayerLog.i(TAG, "PlayerBase release playerRef:" + playerRef);
    }


    @Override
    public void setOnBufferingUpdateListener(DmpPlayer.OnBufferingUpdateListener listener) {
        PlayerLog.d(TAG, "setOnBufferingUpdateListener()");
        this.bufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(DmpPlayer.OnCompletionListener listener) {
        PlayerLog.d(TAG, "setOnCompletionListener()");
        this.completionListener = listener;
    }

    @Override
    public void setOnErrorListener(DmpPlayer.OnErrorListener listener) {
        PlayerLog.d(TAG, "setOnErrorListener() :" + listener);
        this.errorListener = listener;
    }

    @Override
    public void setOnInfoListener(DmpPlayer.OnInfoListener listener) {
        PlayerLog.d(TAG, "setOnInfoListener()");
        this.infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(DmpPlayer.OnPreparedListener listener) {
        PlayerLog.d(TAG, "setOnPreparedListener()");
        this.preparedListener = listener;
    }

    @Override
    public void setOnSeekListener(DmpPlayer.OnSeekListener listener) {
        PlayerLog.d(TAG, "setOnSeekCompleteListener()");
        this.seekListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(DmpPlayer.OnVideoSizeChangedListener listener) {
        PlayerLog.d(TAG, "setOnVideoSizeChangedListener()");
        this.videoSizeChangedListener = listener;
    }

    public void notifyPrepared(DmpPlayer player) {
        if (null != this.preparedListener) {
            this.preparedListener.onPrepared(player);
        }

    }

    /**
     * Returns the listener's own result, or false when no info listener is set.
     */
    public boolean notifyInfo(DmpPlayer player, int whatInfo, int arg, Object obj) {
        if (null != this.infoListener) {
            return this.infoListener.onInfo(player, whatInfo, arg, obj);
        }

        return false;
    }

    public void notifyBufferingUpdate(DmpPlayer player, int percent) {
        if (null != this.bufferingUpdateListener) {
            this.bufferingUpdateListener.onBufferingUpdate(player, percent);
        }

    }

    public void notifyVideoSizeChanged(DmpPlayer player, int width, int height) {
        if (null != this.videoSizeChangedListener) {
            this.videoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }

    }

    public boolean notifyError(DmpPlayer player, int haErrorCode, int peErrorCode, Object obj) {
        // The code is stored before the listener check, so getErrorCode reflects it even without a
        // listener.
        this.lastErrorCode = haErrorCode;
        if (null != this.errorListener) {
            return this.errorListener.onError(player, haErrorCode, peErrorCode, obj);
        }

        return false;
    }

    /**
     * Unlike notifyInfo, this method and the next two drop the listener's boolean result and
     * return nothing.
     */
    public void notifyHttpDownInfo(DmpPlayer player, int infoType, int subType, PEHttpDownInfo info) {
        if (null != this.infoListener) {
            this.infoListener.onInfo(player, infoType, subType, info);
        }

    }

    public void notifyBWSwitchInfo(DmpPlayer player, int infoType, int subType, PEBWSwitchInfo info) {
        if (null != this.infoListener) {
            this.infoListener.onInfo(player, infoType, subType, info);
        }

    }

    public void notifySegDownInfo(DmpPlayer player, int infoType, int subType, PESegDownInfo info) {
        if (null != this.infoListener) {
            this.infoListener.onInfo(player, infoType, subType, info);
        }

    }
}
