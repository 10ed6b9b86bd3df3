/*
 * Defines the player contract the SDK hands out: a data source, prepare, playback controls,
 * display targets, typed property get and set, and one setter for each of the seven listener
 * interfaces nested here. DmpListener extends all seven, and PowerPlayer implements this contract
 * over a PEPlayer engine.
 */
package com.huawei.playerinterface;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

/**
 * A player of the SDK, as MediaFactory hands it out: PowerPlayer in this process, DmpClient
 * through the remote player service.
 */
public interface DmpPlayer {

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(DmpPlayer player, int percent);

        /**
         * PowerPlayer calls this from start, and only once the engine has reported prepared.
         */
        void onStartPlaying(DmpPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(DmpPlayer player);
    }

    interface OnErrorListener {
        boolean onError(DmpPlayer player, int what, int extra, Object obj);
    }

    interface OnInfoListener {
        boolean onInfo(DmpPlayer player, int what, int extra, Object obj);
    }

    interface OnPreparedListener {
        void onPrepared(DmpPlayer player);
    }

    interface OnSeekListener {
        void onSeekComplete(DmpPlayer player);

        void onSeekStart(DmpPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(DmpPlayer player, int width, int height);
    }

    int getCurrentPosition();

    int getDuration();

    Object getProperties(HAGetParam key);

    int getVideoHeight();

    int getVideoWidth();

    int getVideoHeightByBitrate(int bitrate);

    int getVideoWidthByBitrate(int bitrate);

    boolean isPlaying();

    void pause();

    void prepare();

    void release();

    /**
     * In PowerPlayer a position above 0 seeks first and then starts; 0 or less just starts.
     */
    void resume(int position);

    /**
     * PowerPlayer ignores seekMode, and its resume passes -1.
     */
    void seekTo(int position, int seekMode);

    void setDataSource(String url);

    void setDisplay(SurfaceView view);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekListener(OnSeekListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * PowerPlayer returns 0 for keys it handles, the CA registration's result for DRM, and the
     * parent's result unchanged when that is not 1.
     */
    int setProperties(HASetParam key, Object value);

    void setSurfaceSize(Surface surface, Rect frame);

    void setTextureView(TextureView view, Surface surface);

    void start();

    void stop();

    void suspend();
}
