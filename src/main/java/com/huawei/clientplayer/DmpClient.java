/*
 * Acts as the client side of a media player that runs remotely: each DmpPlayer call is forwarded
 * through ClientBinder using the playerId obtained in the constructor. As the DmpListener of that
 * player it receives callbacks, reports them to SQMManager, handles a few info codes itself and
 * passes the rest to the registered listeners. It owns a DisPlayController for the overlays and an
 * optional one-key popup, both attached to the SurfaceView or TextureView last set.
 * RemoteException is caught and printed everywhere, so getters fall back to 0, false or null.
 * After release the controller reference is null and display calls are skipped.
 */
package com.huawei.clientplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.huawei.oneKey.OneKeyPopWindow;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.sqm.SQMManager;

public class DmpClient implements DmpPlayer, DmpListener {

	private static final String TAG = "Haplayer_DmpClient";

	private int oneKeyState = -1;

	protected OneKeyPopWindow oneKeyPopWindow;

	private int playerId = 0;

	private ClientBinder clientBinder = null;

	private SurfaceView surfaceView = null;

	private TextureView textureView = null;

	private SurfaceHolder surfaceHolder = null;

	private DisPlayController displayController = null;

	OnInfoListener infoListener = null;

	OnErrorListener errorListener = null;

	OnVideoSizeChangedListener videoSizeListener = null;

	OnSeekListener seekListener = null;

	OnBufferingUpdateListener bufferingListener = null;

	OnCompletionListener completionListener = null;

	OnPreparedListener preparedListener = null;
	
	/**
	 * Local play flag, set by start and cleared by pause and suspend; DisPlayController reads it
	 * through isStarted to count playing time.
	 */
	boolean playing = false;

	public DmpClient(Context context, int agentId, String appId) {

		clientBinder = ClientBinder.getInstance(context);
		// If the remote call throws, playerId stays 0 and SQM is not told of the creation, but the
		// controller is still built.
		try {
			playerId = clientBinder.createMediaPlayer(this, agentId, appId);
			SQMManager.notifyCreate();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// The controller is built after playerId is known, so its debug fingerprint settings reach
		// the right remote player.
		displayController = new DisPlayController(this);

		displayController.resumeDisplay();

		Log.i(TAG, "DmpClient new Instance:" + playerId);

	}

	/**
	 * When both views are set, the SurfaceView wins.
	 */
	private View getDisplayView() {
		if (surfaceView != null) {
			return surfaceView;
		}
		return textureView;
	}

	private void releaseOneKeyPop() {
		// The field is cleared so createOneKeyPop can build a new window.
		if (null != oneKeyPopWindow) {
			oneKeyPopWindow.dismiss();
			oneKeyPopWindow.closeWindow();
			oneKeyPopWindow = null;
		}
	}

	// 创建一键优化
	public void createOneKeyPop(int type) {
		Log.d(TAG, "createOneKeyPop 1");
		// An existing window is kept as is; the type of a later call is ignored until the window
		// is released.
		if (null != oneKeyPopWindow) {
			return;
		}
		if (null != surfaceView) {
			oneKeyPopWindow = new OneKeyPopWindow(surfaceView.getContext(), surfaceView, clientBinder, playerId, type);
		} else if (null != textureView) {
			oneKeyPopWindow = new OneKeyPopWindow(textureView.getContext(), textureView, clientBinder, playerId, type);
		} else {
			Log.e(TAG, "canvas view is null");
			return;
		}
		Log.d(TAG, "createOneKeyPop 2");
	}

	@Override
	public int getCurrentPosition() {
		try {
			// The data is unboxed to int; a missing value or a remote failure returns 0, the same
			// as a real position of 0.
			RemoteParameter rp = clientBinder.getMediaPlay().getParameter(playerId, HAGetParam.CURRENT_POSITION.getValue());
			if (rp != null) {
				int rst = (Integer) rp.getData();
				Log.d(TAG, "getCurrentPosition:" + rst);
				return rst;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public DmpPlayer getDmpPlayer() {
		Log.d(TAG, "getDmpPlayer:");
		return this;

	}

	@Override
	public int getDuration() {
		try {
			RemoteParameter rp = clientBinder.getMediaPlay().getParameter(playerId, HAGetParam.MEDIA_DURATION.getValue());
			if (rp != null) {
				int rst = (Integer) rp.getData();
				Log.d(TAG, "getDuration:" + rst);
				return rst;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object getProperties(HAGetParam key) {
		try {
			// The raw data is returned uncast, and callers such as DisPlayController cast it to
			// the type they expect; null means no value or a remote failure.
			RemoteParameter rp = clientBinder.getMediaPlay().getParameter(playerId, key.getValue());
			if (rp != null) {
				Log.i(TAG, "getProperties:" + key + " value:" + rp.getData());
				return rp.getData();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getVideoHeight() {
		try {
			Log.d(TAG, "getVideoHeight:");
			RemoteParameter rp = clientBinder.getMediaPlay().getParameter(playerId, HAGetParam.MEDIA_HEIGHT.getValue());

			if (rp != null) {
				return (Integer) rp.getData();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return 0;
	}


	@Override
	public int getVideoHeightByBitrate(int bitrate) {
		try {
			Log.i(TAG, "getVideoHeightByBitrate:");
			return clientBinder.getMediaPlay().getVideoHeightByBitrate(playerId, bitrate);

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return 0;
	}
	@Override
	public int getVideoWidth() {
		try {
			Log.d(TAG, "getVideoWidth:");
			RemoteParameter rp = clientBinder.getMediaPlay().getParameter(playerId, HAGetParam.MEDIA_WIDTH.getValue());

			if (rp != null) {
				return (Integer) rp.getData();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public int getVideoWidthByBitrate(int bitrate) {
		try {
			Log.d(TAG, "getVideoWidthByBitrate:");
			return clientBinder.getMediaPlay().getVideoWidthByBitrate(playerId, bitrate);

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public boolean isPlaying() {

		try {
			Log.d(TAG, "isPlaying:");
			// This asks the remote player, unlike isStarted, which only reports the local flag.
			RemoteParameter rp = clientBinder.getMediaPlay().getParameter(playerId, HAGetParam.IS_PLAYING.getValue());

			if (rp != null) {
				return (Boolean) rp.getData();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onBufferingUpdate(DmpPlayer mp, int percent) {
		Log.d(TAG, "onBufferingUpdate:" + percent);
		// SQM hears of a buffering start only when a buffering listener is registered, the percent
		// is below 100 and the local play flag is set.
		if (null != bufferingListener) {
			if (percent < 100 && playing) {
				SQMManager.notifyStartBuffer();
			}
			bufferingListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public void onCompletion(DmpPlayer mp) {
		Log.d(TAG, "onCompletion:");
		SQMManager.notifyComplete();
		if (null != completionListener) {
			completionListener.onCompletion(mp);
		}
	}

	@Override
	public boolean onError(DmpPlayer player, int what, int extra, Object obj) {
		Log.d(TAG, "onError:" + what + " extra:" + extra);
		// SQM is told of every error, whether or not a listener is registered; without one the
		// error is reported as unhandled.
		SQMManager.notifyError();
		if (null != errorListener) {
			return errorListener.onError(player, what, extra, obj);
		}
		return false;
	}

	@Override
	public boolean onInfo(DmpPlayer player, int what, int extra, Object obj) {
		Log.d(TAG, "onInfo what:" + what);
		// Code 805 carries an array of subtitle objects in obj and is not passed to the info
		// listener.
		if (what == 805) {
			displayController.onSubtitle((Parcelable[]) obj);
		} else if (what == 1100) {
			// Code 1100 only ends SQM buffering and is not passed to the info listener.
			SQMManager.notifyBufferFinish();
		} else if (what == 820) {
			// For 820, extra of 1 paints the display view black and 0 makes it transparent again;
			// other values leave the background alone, and the info listener is still called.
			View view = getDisplayView();
			if (null != view) {
				if (extra == 1) {
					Log.d(TAG, "handleMessage black out ");
					view.setBackgroundColor(Color.BLACK);
				} else if (extra == 0) {
					Log.d(TAG, "handleMessage black in ");
					view.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			// Code 820 also counts as the end of buffering for SQM.
			SQMManager.notifyBufferFinish();
			if (null != infoListener) {
				return infoListener.onInfo(player, what, extra, obj);
			}
		} else {
			// All other codes are passed through unchanged.
			if (null != infoListener) {
				return infoListener.onInfo(player, what, extra, obj);
			}
		}

		return false;
	}

	@Override
	public void onPrepared(DmpPlayer mp) {
		Log.d(TAG, "onPrepared:");
		if (null != preparedListener) {
			preparedListener.onPrepared(mp);
		}
	}

	@Override
	public void onSeekComplete(DmpPlayer mp) {
		Log.d(TAG, "onSeekComplete:");
		if (null != seekListener) {
			seekListener.onSeekComplete(mp);
		}
	}

	@Override
	public void onSeekStart(DmpPlayer mp) {
		Log.d(TAG, "onSeekStart:");
		if (null != seekListener) {
			seekListener.onSeekStart(mp);
		}
	}

	@Override
	public void onStartPlaying(DmpPlayer mp) {
		Log.d(TAG, "onStartPlaying:");

		SQMManager.notifyPlay();
		
		// The start of playing is passed to the buffering listener, not to a separate listener.
		if (null != bufferingListener) {
			bufferingListener.onStartPlaying(mp);
		}
	}

	@Override
	public void onVideoSizeChanged(DmpPlayer mp, int width, int height) {
		Log.d(TAG, "onVideoSizeChanged:");
		if (null != videoSizeListener) {
			videoSizeListener.onVideoSizeChanged(mp, width, height);
		}
	}

	@Override
	public void pause() {

		// The flag is cleared before the remote call, so SQM stops counting playing time even if
		// the pause fails.
		playing = false;
		try {
			Log.d(TAG, "pause:");
			clientBinder.getMediaPlay().pause(playerId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void prepare() {
		try {
			Log.d(TAG, "prepare:");
			clientBinder.getMediaPlay().prepare(playerId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void release() {
		// SQM is notified first, so the release is reported even if the remote call throws; the
		// controller and one-key window are torn down in either case.
		SQMManager.notifyRelease();
		try {
			Log.d(TAG, "release:");

			clientBinder.releaseDmpPlayer(playerId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		Log.d(TAG, "remove surface's callback(" + this + ")");

		surfaceHolder = null;

		if (displayController != null) {
			displayController.release();
			// Clearing the controller makes later start, resume, stop and suspend skip display
			// work, and setProperties then forwards every key straight to the remote player.
			displayController = null;
		}
		releaseOneKeyPop();
	}

	@Override
	public void resume(int position) {
		// The overlays are shown before the remote resume is sent.
		if (displayController != null) {
			displayController.resumeDisplay();
		}
		try {
			Log.d(TAG, "resume:");
			clientBinder.getMediaPlay().resume(playerId, position);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void seekTo(int position, int seekMode) {
		try {
			Log.d(TAG, "seekTo:");
			clientBinder.getMediaPlay().seek(playerId, position, seekMode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setDataSource(String path) {
		// SQM is told playback is starting before the URL reaches the remote player.
		SQMManager.notifyStartPlay();
		try {
			clientBinder.getMediaPlay().setMediaUrl(playerId, path);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setDisplay(SurfaceView view) {
		Log.d(TAG, "setDisplay:" + view);
		// The field is assigned and the overlays and one-key window are rebuilt before the null
		// check, so a null view still clears surfaceView before the exception.
		this.surfaceView = view;
		if (this.displayController != null) {
			displayController.createWindow(view);
			displayController.resumeDisplay();
		}
		resetOneKeyPop(textureView, surfaceView);
		if (view == null) {
			throw new RuntimeException("setDisplay  surfaceView is null!!!");
		}
		this.surfaceHolder = view.getHolder();
		try {
			// The surface and its current frame come from the view's holder.
			clientBinder.getMediaPlay().setSurfaceSize(playerId, surfaceHolder.getSurface(), surfaceHolder.getSurfaceFrame());

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	@Override
	public void setOnSeekListener(OnSeekListener listener) {
		seekListener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		videoSizeListener = listener;
	}

	@Override
	public int setProperties(HASetParam key, Object value) {

		Log.d(TAG, "setProperties:" + key + " value:" + value);
		// The parameter is wrapped before the local switch but is sent only for keys that do not
		// return early.
		RemoteParameter rp = new RemoteParameter(value);

		if (displayController != null) {
			// Every key is also offered to the fingerprint overlay.
			displayController.setFingerPrintProperties(key, value);
			switch (key) {
			case FINGER_PRINT:
				// value.equals(1) compares against an Integer, so only an Integer 1 enables the
				// window; this key and the subtitle key return here and are not sent to the remote
				// player.
				displayController.setWindowEnabled(WindowType.FINGER_PRINT, value.equals(1));
				Log.d(TAG, "set FingerPrint switch");
				return 0;
			case SET_SHOW_HARD_SUBTITLE:
				displayController.setWindowEnabled(WindowType.SUBTITLE, value.equals(1));
				return 0;
			case ONE_KEY_SWITCH:
				if (value instanceof Integer) {
					int type = (int) value;
					// Only 0 and 1 create and show the one-key window; any other integer clears the stored
					// state and removes the window, and the value is still sent to the remote
					// player.
					if (type == 0 || type == 1) {
						oneKeyState = type;
						createOneKeyPop(oneKeyState);
						if (oneKeyPopWindow != null) {
							oneKeyPopWindow.start();
						}
					} else {
						oneKeyState = -1;
						releaseOneKeyPop();
					}
				} else {
					Log.e(TAG, "value not instance of Integer");
					// A non-Integer value returns here and is not sent to the remote player.
					return 0;
				}
				break;
			default:
				break;
			}
		}
		try {
			clientBinder.getMediaPlay().setParameter(playerId, key.getValue(), rp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void setSurfaceSize(Surface surface, Rect frame) {

		try {
			Log.d(TAG, "setSurfaceSize surface:" + surface + " rect:" + frame);
			clientBinder.getMediaPlay().setSurfaceSize(playerId, surface, frame);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTextureView(TextureView view, Surface surface) {
		Log.d(TAG, "setTextureView:" + view);
		this.textureView = view;
		if (this.displayController != null) {
			displayController.createWindow(view);
			displayController.resumeDisplay();
		}
		// The one-key window is rebuilt against whichever view getDisplayView now prefers, which
		// stays the SurfaceView if one is set.
		resetOneKeyPop(surfaceView, textureView);
		if (surface == null || view == null) {
			throw new RuntimeException("setTextureView  textureView  or surface is null!!!");
		}
		// The size comes from the view's current width and height, which Android reports as 0
		// before layout.
		Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
		try {
			clientBinder.getMediaPlay().setSurfaceSize(playerId, surface, rect);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void start() {

		// The flag is set before the remote call, so SQM counts playing time from here even if the
		// start fails.
		playing = true;
		
		if (displayController != null) {
			displayController.resumeDisplay();
		}

		try {
			Log.d(TAG, "start:");
			clientBinder.getMediaPlay().start(playerId);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		// Only the fingerprint is hidden, and the local play flag is left as it was.
		if (displayController != null) {
			displayController.pauseDisplay();
		}

		try {
			Log.d(TAG, "stop:");
			clientBinder.getMediaPlay().stop(playerId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void suspend() {
		
		// Like pause, this clears the flag first and then hides the fingerprint.
		playing = false;
		
		if (displayController != null) {
			displayController.pauseDisplay();
		}

		try {
			Log.d(TAG, "suspend:");
			clientBinder.getMediaPlay().suspend(playerId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean isStarted() {
		return playing;
	}
	
	private void resetOneKeyPop(View otherView, View currentView) {
		Log.d(TAG, "resetOnekeyPop 1");
		// The window is rebuilt only if one existed, using the saved oneKeyState, and it is
		// restarted only in basic mode.
		if (null != oneKeyPopWindow) {
			releaseOneKeyPop();
			createOneKeyPop(oneKeyState);
			if (oneKeyPopWindow.isBasicMode()) {
				oneKeyPopWindow.start();
			}
		}
	}

}
