/*
 * Adapts one service-side player to its remote client by implementing each of the player's
 * listener interfaces. Every event becomes a call on the client's IMediaPlayCallBack, tagged with
 * this handler's id so the client can tell players apart. Plain events go through callBack with a
 * ServiceBinder type code and data wrapped in RemoteParameter. onError and onInfo call the client
 * directly, because its boolean answer is returned to the player.
 */
package com.huawei.remoteplayer;

import android.graphics.Rect;
import android.os.RemoteException;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.DmpPlayer;

/**
 * One player of the remote service: it hands each event of the player on to the client's callback,
 * under the keys that ClientBinder decodes.
 */
public class BinderHandler implements DmpPlayer.OnBufferingUpdateListener, DmpPlayer.OnCompletionListener,
        DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener, DmpPlayer.OnPreparedListener,
        DmpPlayer.OnSeekListener, DmpPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "BinderHandler";

    private final int id;
    private final DmpPlayer player;
    /**
     * Volatile so that a change made by setCallback or release is seen by the thread delivering
     * events. Each reader copies it to a local first, so the null check and the call use the same
     * value.
     */
    private volatile IMediaPlayCallBack callback;

    public BinderHandler(int id, DmpPlayer player) {
        this.id = id;
        this.player = player;
    }

    public DmpPlayer getPlayer() {
        return player;
    }

    public void setCallback(IMediaPlayCallBack callback) {
        this.callback = callback;
    }

    public void release() {
        // Cleared before the player is released, so any event raised during the release is dropped
        // instead of reaching the client.
        callback = null;
        player.release();
    }

    private void callBack(int key, Object data) {
        IMediaPlayCallBack target = callback;
        if (target == null) {
            return;
        }
        try {
            target.callBack(id, key, new RemoteParameter(data));
        } catch (RemoteException e) {
            PlayerLog.e(TAG, e);
        }
    }

    @Override
    public void onPrepared(DmpPlayer mp) {
        callBack(ServiceBinder.CALLBACK_TYPE_PREPARE, null);
    }

    @Override
    public void onCompletion(DmpPlayer mp) {
        callBack(ServiceBinder.CALLBACK_TYPE_COMPLETION, null);
    }

    @Override
    public void onBufferingUpdate(DmpPlayer mp, int percent) {
        callBack(ServiceBinder.CALLBACK_TYPE_BUFFER, percent);
    }

    @Override
    public void onStartPlaying(DmpPlayer mp) {
        callBack(ServiceBinder.CALLBACK_TYPE_STARTING, null);
    }

    @Override
    public void onSeekComplete(DmpPlayer mp) {
        callBack(ServiceBinder.CALLBACK_TYPE_SEEK_COMPLETION, null);
    }

    @Override
    public void onSeekStart(DmpPlayer mp) {
        callBack(ServiceBinder.CALLBACK_TYPE_SEEK_START, null);
    }

    @Override
    public void onVideoSizeChanged(DmpPlayer mp, int width, int height) {
        // Width and height travel as a Rect anchored at the origin.
        callBack(ServiceBinder.CALLBACK_TYPE_SIZE_CHANGE, new Rect(0, 0, width, height));
    }

    @Override
    public boolean onError(DmpPlayer mp, int what, int extra, Object obj) {
        IMediaPlayCallBack target = callback;
        try {
            // The player gets the client's answer, or false when there is no client or the call
            // fails.
            return target != null && target.onError(id, what, extra, new RemoteParameter(obj));
        } catch (RemoteException e) {
            PlayerLog.e(TAG, e);
            return false;
        }
    }

    @Override
    public boolean onInfo(DmpPlayer mp, int what, int extra, Object obj) {
        IMediaPlayCallBack target = callback;
        try {
            return target != null && target.onInfo(id, what, extra, new RemoteParameter(obj));
        } catch (RemoteException e) {
            PlayerLog.e(TAG, e);
            return false;
        }
    }
}
