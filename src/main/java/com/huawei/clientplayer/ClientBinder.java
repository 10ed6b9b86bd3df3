/*
 * Singleton that binds to a media service in the app's own package through an intent action,
 * exposes it as IRegistMediaPlay, and routes player callbacks back to a DmpListener per player id.
 * createMediaPlayer has the service create a player, registers one shared callback stub for it and
 * stores the caller's listener under the returned id. Callbacks from the stub are turned into
 * Handler messages carrying the player id and are dispatched on the handler's thread. Until
 * onServiceConnected runs, mediaPlay is null, so getMediaPlay throws and the execute methods
 * return "-1000". On disconnect it rebinds and posts an error with what 100 to each registered
 * player.
 */
package com.huawei.clientplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.dmpbase.DmpLock;
import com.huawei.remoteplayer.IMediaPlayCallBack;
import com.huawei.remoteplayer.IRegistMediaPlay;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.remoteplayer.ServiceBinder;
import com.huawei.sqm.SQMManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * it is used to bind MediaService and get dmp status
 *
 */
public class ClientBinder {
    private static final String TAG = "ClientBinder";

    /**
     * media service connected
     */
    private static final int SERVICE_STATUS_CONNECTED = 1;

    /**
     * media service disconnected
     */
    private static final int SERVICE_STATUS_DISCONNECTED = 2;

    /**
     * media service not connected yet
     */
    private static final int SERVICE_STATUS_UN_INITED = 0;

    /**
     * singleton instance
     */
    private static volatile ClientBinder g_Instance;

    /**
     * Player id to listener; a concurrent map, since it is touched from binder threads and the
     * handler thread.
     */
    private Map<Integer, DmpListener> listeners = new ConcurrentHashMap<>();

    /**
     * The context given to the first getInstance call; it is used for binding, rebinding after a
     * disconnect and building the library path.
     */
    private Context context = null;

    /**
     * Written only by the ServiceConnection callbacks; readers copy it to a local before the null
     * check so the check and the call use the same reference.
     */
    private IRegistMediaPlay mediaPlay = null;

    /**
     * Only logged in releaseDmpPlayer; no call is gated on it.
     */
    private int serviceStatus = SERVICE_STATUS_UN_INITED;

    /**
     * handler message carrying an error callback
     */
    private static final int MSG_CALLBACK_ERROR = 2011;

    /**
     * handler message carrying an info callback
     */
    private static final int MSG_CALLBACK_INFO = 2012;

    /**
     * XML string in manifest
     */
    private static String manifestXML =
            "        <service android:name=\"com.huawei.remoteplayer.RemoteService\" \r\n"
                    + " android:process=\":player\" \r\n android:enabled=\"true\"> \r\n"
                    + " <intent-filter> \r\n <action android:name=\"com.huawei.remoteplayer.startservice\"></action>\r\n"
                    + "</intent-filter></service>";

    /**
     * Must match the intent-filter action in manifestXML, or bindService finds no service.
     */
    public static final String ACTION_BIND_MEDIASERVICE = "com.huawei.remoteplayer.startservice";

    private static final DmpLock initLock = new DmpLock();

    private static final String mediaServerError =
            " mediaServer is null: please add remoteService in AndroidManifest.xml "
                    + "and invoke DmpBase.open() in Application.onCreate()\r\n";

    /**
     * mediaServerError followed by the manifest XML
     */
    private static final String mediaServerException = mediaServerError + manifestXML;

    /**
     * Constructors
     *
     * @param context context
     */
    private ClientBinder(Context context) {
        Log.i(TAG, "new ClientBinder:" + context);
        this.context = context;
        // Binding completes later, so a new instance starts with mediaPlay null and calls fail
        // until onServiceConnected runs.
        bindMediaService(context);
    }

    /**
     * get dmp instance of ClientBinder
     *
     * @param context  Application context
     * @return ClientBinder instance
     */
    public static ClientBinder getInstance(Context context) {
        // Lazy singleton, checked again under the lock; with a null context and no instance yet,
        // null is returned.
        if (g_Instance == null) {
            synchronized (initLock) {
                // The context null check sits inside the lock, so a null context with no instance
                // yet returns null rather than building one.
                if (g_Instance == null && context != null) {
                    g_Instance = new ClientBinder(context);
                }
            }
        }
        return g_Instance;
    }

    /**
     * returns the bound media service
     *
     * @return IRegistMediaPlay
     * @throws RemoteException mediaPlay is null
     */
    public IRegistMediaPlay getMediaPlay() throws RemoteException {
        IRegistMediaPlay service = mediaPlay;
        if (service == null) {
            throw new RemoteException(mediaServerException);
        }
        return service;
    }

    /**
     * execute sqm command
     *
     * @param command command
     * @param key  key
     * @param subKey subKey
     * @param params key-value pairs
     * @return -1000 if failed
     */
    public String executeSqm(int command, int key, String subKey, String params) {
        String ret;
        try {
            // getMediaPlay throws RemoteException while unbound, so this path also returns "-1000"
            // when the service is not connected.
            ret = getMediaPlay().sqmExecute(command, key, subKey, params);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = "-1000";
        }
        return ret;
    }

    /**
     * execute dmp command
     *
     * @param command command
     * @param param   param 1
     * @param extra  param 2
     * @param obj param 3
     * @return -1000 if failed
     */
    public String executeDmp(int command, int param, String extra, String obj) {
        String ret;
        try {
            ret = getMediaPlay().dmpExecute(command, param, extra, obj);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = "-1000";
        }
        return ret;
    }

    /**
     * destroy a player instance
     *
     * @param playerId : playerId
     * @throws RemoteException media service is not bound
     */
    public void releaseDmpPlayer(int playerId) throws RemoteException {
        // The service releases the player first; if that throws, the listener stays in the map and
        // keeps receiving callbacks.
        getMediaPlay().release(playerId);
        DmpListener listener = listeners.remove(playerId);
        Log.i(TAG, "releaseDmpPlayer: " + listener + " serviceStatus:" + serviceStatus);
    }

    /**
     * create a player
     *
     * @param mediaListener mediaListener
     * @param mode          mode
     * @param streamId      streamId
     * @return player id
     * @throws RemoteException media service is not bound
     */
    public int createMediaPlayer(DmpListener mediaListener, int mode, String streamId) throws RemoteException {
        IRegistMediaPlay mediaplay = getMediaPlay();

        // Native libraries are looked up under the app's data directory, for example
        // "<dataDir>/lib/".
        String libpath = context.getApplicationInfo().dataDir + "/lib/";
        int playerId = mediaplay.createMediaPlayer(libpath, mode, streamId);
        // The callback is registered before the listener is stored; anything the service sends in
        // between finds no listener and is dropped, either in callBack or in handleMessage.
        mediaplay.registCallBack(playerId, mediaPlayCallBack);
        listeners.put(playerId, mediaListener);
        return playerId;
    }

    /**
     * execute download command
     *
     * @param command    command
     * @param eopId      eop parameter id
     * @param param1     param1
     * @param param2     param2
     * @return -1000 if failed
     */
    public String executeDownload(int command, int eopId, String param1, String param2) {
        String ret;
        try {
            ret = getMediaPlay().downloadExecute(command, eopId, param1, param2);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = "-1000";
        }
        return ret;
    }

    private void bindMediaService(Context context) {
        Log.i(TAG, "bindServce");
        Intent intent = new Intent();
        intent.setAction(ACTION_BIND_MEDIASERVICE);
        String packageName = context.getPackageName();
        // Restricting the intent to this app's package means only a service declared in this app
        // can match.
        intent.setPackage(packageName);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates ClientBinder, so that
     * thread (the first getInstance caller) must have one, and all listener calls run on it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 always holds the player id; messages for a player released after posting are
            // dropped here.
            DmpListener l = listeners.get(msg.arg1);
            if (l == null) {
                Log.e(TAG, "mediaPlayCallBack():null");
                return;
            }

            int playerId = 0;
            int info = 0;
            Object obj = null;

            // playerId param2 param3 obj1
            RemoteParameter data = (RemoteParameter) (msg.obj);
            // For messages from callBack, what is the service's callback key; info and error
            // messages use the two private codes instead.
            switch (msg.what) {
                case ServiceBinder.CALLBACK_TYPE_PREPARE:
                    l.onPrepared(l.getDmpPlayer());
                    break;
                case ServiceBinder.CALLBACK_TYPE_COMPLETION:
                    l.onCompletion(l.getDmpPlayer());
                    break;
                case ServiceBinder.CALLBACK_TYPE_BUFFER:
                    // The buffering payload must be an Integer and the size-change payload a Rect,
                    // or the casts throw on the handler thread.
                    obj = data.getData();
                    l.onBufferingUpdate(l.getDmpPlayer(), (Integer) obj);
                    break;
                case ServiceBinder.CALLBACK_TYPE_SEEK_COMPLETION:
                    l.onSeekComplete(l.getDmpPlayer());
                    break;
                case ServiceBinder.CALLBACK_TYPE_SEEK_START:
                    // The quality-monitoring side is told about the seek before the listener hears
                    // of it.
                    SQMManager.notifySeek();
                    l.onSeekStart(l.getDmpPlayer());
                    break;
                case ServiceBinder.CALLBACK_TYPE_SIZE_CHANGE:
                    Rect rect = (Rect) data.getData();
                    l.onVideoSizeChanged(l.getDmpPlayer(), rect.width(), rect.height());
                    break;
                case ServiceBinder.CALLBACK_TYPE_STARTING:
                    l.onStartPlaying(l.getDmpPlayer());
                    break;
                case MSG_CALLBACK_INFO:
                    playerId = msg.arg1;
                    // arg2 carries the service's event code; the listener gets 0 as extra and the
                    // service's payload object as the fourth argument.
                    info = msg.arg2;
                    if (listeners.containsKey(playerId)) {
                        l = listeners.get(playerId);
                        l.onInfo(l.getDmpPlayer(), info, 0, data.getData());
                    }
                    break;
                case MSG_CALLBACK_ERROR:
                    playerId = msg.arg1;
                    int what = msg.arg2;
                    // The error extra always arrives boxed as an Integer, built either in onError
                    // or in the disconnect loop.
                    int extra = (Integer) data.getData();
                    if (listeners.containsKey(playerId)) {
                        l = listeners.get(playerId);
                        l.onError(l.getDmpPlayer(), what, extra, null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Its methods run on binder threads, so they only look up or post and leave all listener work
     * to the handler.
     */
    private IMediaPlayCallBack.Stub mediaPlayCallBack = new IMediaPlayCallBack.Stub() {
        @Override
        public boolean isClientAlive() {
            Log.i(TAG, "isClientAlive():");
            return true;
        }

        @Override
        public void callBack(int playerId, int key, RemoteParameter playParam) {
            Log.i(TAG, "mediaPlayCallBack() key:" + key +
                    " value:" + playParam.getData());
            DmpListener l = listeners.get(playerId);
            if (l == null) {
                Log.e(TAG, "mediaPlayCallBack():null");
                return;
            }
            // The key is used both as the message code and as arg2.
            handler.sendMessage(handler.obtainMessage(key, playerId, key, playParam));
        }

        @Override
        public boolean onError(int playerId, int what, int extra, RemoteParameter playParam) {
            Log.i(TAG, "onError what:" + what + " extra:" + extra);
            // The service's playParam is dropped; only extra goes on, wrapped in a new
            // RemoteParameter.
            handler.sendMessage(handler.obtainMessage(MSG_CALLBACK_ERROR, playerId, what,
                    new RemoteParameter(Integer.valueOf(extra))));
            return true;
        }

        @Override
        public boolean onInfo(int playerId, int event, int extra, RemoteParameter playParam) {
            // No listener check here; handleMessage drops ids that have no listener.
            handler.sendMessage(handler.obtainMessage(MSG_CALLBACK_INFO, playerId, event,
                    playParam));
            return true;
        }
    };

    /**
     * connection to the remote media service
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected:" + name);
            // Status is set before mediaPlay, and both are set without a lock; readers rely on
            // their own local copy of mediaPlay.
            serviceStatus = SERVICE_STATUS_CONNECTED;
            mediaPlay = IRegistMediaPlay.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected:" + name);

            serviceStatus = SERVICE_STATUS_DISCONNECTED;
            mediaPlay = null;
            // Rebinding starts right away, before the players are told, so a later
            // onServiceConnected can restore mediaPlay.
            bindMediaService(context); // reconnect

            //ERR_SERVER_DIED
            for (Integer playerId : listeners.keySet()) {
                // Each still-registered player gets an error with what 100 and extra 0; listeners
                // are not removed, so they stay until releaseDmpPlayer.
                RemoteParameter obj = new RemoteParameter(Integer.valueOf(0));
                handler.sendMessage(handler.obtainMessage(MSG_CALLBACK_ERROR, playerId, 100, obj));
            }
        }
    };

    public void logToService(int level, String tag, String file, int line, String msg) {
        // While unbound, the message goes to the local log under the caller's tag, followed by the
        // setup instructions; a RemoteException while forwarding is ignored and that message is
        // lost.
        IRegistMediaPlay service = mediaPlay;
        if (service == null) {
            Log.i(tag, msg);
            Log.e(TAG, mediaServerException);
            return;
        }
        try {
            service.log(level, tag, file, line, msg);
        } catch (RemoteException e) {
        }

    }
}
