/*
 * Wraps a native player engine behind a Java API: engine-backed calls pass the opaque nativeHandle
 * to a native method, and init mode 1 adds an alternative NativePlayer path that most calls try
 * first. The static isLoad flag, shared by all instances, records the library load result (0 not
 * tried, 1 loaded, -1 failed) and gates the engine calls. Callers run a pePlayer_Init overload
 * first, which loads the libraries and obtains nativeHandle, then SetUrl, SetParam and the
 * transport calls. In mode 1 a successful SetUrl frees the engine instance and zeroes the handle,
 * so later calls go to NativePlayer. The protected *Func methods forward event data to listeners
 * stored by init or by the monitor setters.
 */
package com.huawei.PEPlayerInterface;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

public class PEPlayer {

    /* a flag to indicate whether load PE library successfully */
    private static int isLoad = 0;
    /**
     * Library names without prefix or suffix; System.loadLibrary maps them to platform file names,
     * while the path overload builds the file name itself as lib<name>.so.
     */
    private static final String libPEJni = "PEJni";
    private static final String libPECurl = "curl";
    private static final String libPEHttpBase = "PEHttpBase";
    private static final String libPEBase = "PEBase";
    private static final String libPEDiag = "PEDiag";
    private static final String libPE = "PE";
    private static final String TAG = "PEPlayer";
    
    /*handle to the native instance*/
    private long nativeHandle = 0;
    /**
     * Created only by the mode-1 init overload; nativePlayerMode is 1 while this path is active
     * and drops to 0 if setDataSource fails in SetUrl.
     */
    private NativePlayer nativePlayer = null;
    private int nativePlayerMode = 0;
    
    /**
     * Event and subtitle listeners are stored only by a successful pePlayer_Init; the three
     * monitor listeners are stored by their setters, which also switch the matching engine report
     * on or off.
     */
    private OnPEPlayerEventListener eventListener = null;
    private OnPEPlayerSubtitleListener subtitleListener = null;
    private OnPEPlayerHttpMonitorListener httpMonitorListener = null;
    private OnPEPlayerSegMonitorListener segMonitorListener = null;
    private OnPEPlayerBWSwitchMonitorListener bwSwitchMonitorListener = null;
    /**
     * Returns at once only when already loaded, so after a failure (-1) a later call tries the
     * whole chain again. The first UnsatisfiedLinkError stops the chain and sets isLoad to -1,
     * leaving the libraries loaded before it in place; other throwables are not caught and leave
     * isLoad unchanged.
     */
    public static void loadPELibrary() {
        if (1 == isLoad) {
            return;
        }        
        /*load player engine library*/
        try {
			android.util.Log.i("PEPlayer", "try to load " + libPECurl);
            System.loadLibrary(libPECurl);
			android.util.Log.i("PEPlayer", "try to load " + libPEBase);
            DmpBase.loadLibrary(libPEBase);
			android.util.Log.i("PEPlayer", "try to load " + libPEDiag);
            System.loadLibrary(libPEDiag);
			android.util.Log.i("PEPlayer", "try to load " + libPEHttpBase);
            DmpBase.loadLibrary(libPEHttpBase);
			android.util.Log.i("PEPlayer", "try to load " + libPE);
            DmpBase.loadLibrary(libPE);
			android.util.Log.i("PEPlayer", "try to load " + libPEJni);
            System.loadLibrary(libPEJni);
            isLoad = 1;
        } catch (UnsatisfiedLinkError e) {
            isLoad = -1;
            android.util.Log.e(TAG, "load library failed!" + e);
        }
    }

    /**
     * For libPath "/data/x" or "/data/x/", libFilePath becomes "/data/x/lib", so curl is loaded
     * from "/data/x/libcurl.so". Only curl, PE and PEJni come from that directory; the other three
     * use System.loadLibrary. It does not check isLoad first, and a null path returns without
     * touching isLoad.
     */
    public static void loadPELibrary(String libPath) {
        if (null == libPath) {
            return;
        }   
        /*load player engine library*/
        try {
            String libFilePath = null;
            if (libPath.endsWith("/")) {
                libFilePath = libPath + "lib";
            }else{
                libFilePath = libPath + "/lib";
            }  
            android.util.Log.i("PEPlayer", "try to load " + libPECurl);
            System.load(libFilePath + libPECurl + ".so");
			android.util.Log.i("PEPlayer", "try to load " + libPEBase);
            System.loadLibrary(libPEBase);
			android.util.Log.i("PEPlayer", "try to load " + libPEDiag);
            System.loadLibrary(libPEDiag);
			android.util.Log.i("PEPlayer", "try to load " + libPEHttpBase);
            System.loadLibrary(libPEHttpBase);
			android.util.Log.i("PEPlayer", "try to load " + libPE);
            System.load(libFilePath + libPE + ".so");
			android.util.Log.i("PEPlayer", "try to load " + libPEJni);
            System.load(libFilePath + libPEJni + ".so");
            isLoad = 1;
        } catch (UnsatisfiedLinkError e) {
            isLoad = -1;
            android.util.Log.e(TAG, "load library failed!" + e);
        }
    }    
	
    /**
     * Loads only when no attempt was made yet (isLoad 0); after a failed load it returns "not
     * support" without retrying, whereas pePlayer_Init retries through loadPELibrary.
     */
    public static String pePlayer_GetVersion() {
        if (1 == isLoad) {
            return getVersion();
        } else if (0 == isLoad) {
            loadPELibrary();
            if (1 == isLoad)
                return getVersion();
        }
        return "not support";
    }        

    /**
     * A first load uses libPath; with a null libPath isLoad stays 0, so the result is "not
     * support".
     */
    public static String pePlayer_GetVersion(String libPath) {
        if (1 == isLoad) {
            return getVersion();
        } else if (0 == isLoad) {
            loadPELibrary(libPath);
            if (1 == isLoad)
                return getVersion();
        }
        return "not support";
    }        
    
    /*initialize player*/
    public int pePlayer_Init(OnPEPlayerEventListener onPeplayernotifylistener, 
        OnPEPlayerSubtitleListener onPeplayersubtitlelistener) {
        // Returns -1 if loading failed or initNative returned -1; in both cases the listeners are
        // left unchanged.
        loadPELibrary();
        if ((-1) == isLoad) {
            return -1;
        }
        this.nativeHandle = initNative();
        if ((-1) == this.nativeHandle) {
            return -1;
        }
        eventListener = onPeplayernotifylistener;
        subtitleListener = onPeplayersubtitlelistener;
        return 0;
    }

    public int pePlayer_Init(OnPEPlayerEventListener onPeplayernotifylistener, 
        OnPEPlayerSubtitleListener onPeplayersubtitlelistener, String libPath) {
        // A null libPath picks the default loader instead of returning early as
        // loadPELibrary(String) would.
        if(null == libPath) {
            loadPELibrary();
        }else{
            loadPELibrary(libPath);
        }
        if ((-1) == isLoad) {
            return -1;
        }
        this.nativeHandle = initNative();
        if ((-1) == this.nativeHandle) {
            return -1;
        }
        eventListener = onPeplayernotifylistener;
        subtitleListener = onPeplayersubtitlelistener;
        return 0;
    }

    public int pePlayer_Init(OnPEPlayerEventListener onPeplayernotifylistener, 
        OnPEPlayerSubtitleListener onPeplayersubtitlelistener, int mode) {
        // The NativePlayer is created and initialised before the engine is loaded; if loading or
        // initNative then fails, -1 is returned but nativePlayer and mode 1 stay set, so transport
        // calls still reach it. Any other mode value behaves like the two-argument init.
        if (1 == mode) {
            nativePlayer = new NativePlayer();
            nativePlayer.init(onPeplayernotifylistener); 
            nativePlayerMode = 1;
        } 
        
        loadPELibrary();
        if ((-1) == isLoad) {
            return -1;
        }
        this.nativeHandle = initNative();
        if ((-1) == this.nativeHandle) {
            return -1;
        }
        eventListener = onPeplayernotifylistener;
        subtitleListener = onPeplayersubtitlelistener;
        return 0;
    }    
    
    /*release player*/
    public void pePlayer_Release() {
        // The NativePlayer is released first, so in mode 1 both it and the engine instance are
        // freed.
        if ((1 == nativePlayerMode) && (null != nativePlayer)) {
            nativePlayer.release(); 
        }
        
        // A handle that SetUrl has already released is 0 and is not released again.
        if ((1 != isLoad) || (0 == this.nativeHandle)) {
            return;
        }
        
        releaseNative(this.nativeHandle);
    }

    /*set the source url*/
    public int pePlayer_SetUrl(String url) {
        // In mode 1 the NativePlayer gets the URL first. If it rejects it (non-zero), it is
        // released and the player drops to mode 0 so the engine takes the URL below; if it
        // accepts, the engine instance is freed and 0 is returned without the engine ever seeing
        // the URL.
        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                if (0 != nativePlayer.setDataSource(url)) {
                    nativePlayer.release(); 
                    nativePlayerMode = 0;
                }else{
                    // The engine instance is released once: afterwards the handle is 0.
                    if ((1 == isLoad) && (0 != this.nativeHandle)) {
                        releaseNative(this.nativeHandle);
                    }
                    this.nativeHandle = 0;
                    return 0;
                }
            }
        }        

        // A null url is refused only on the engine path; the NativePlayer above receives it as
        // given.
        if ((1 != isLoad) || (null == url)) {
            return -1;
        }

        return setUrlNative(this.nativeHandle, url);
    }

    /*specification configurartion*/
    public int pePlayer_SetParam(int configID, Object ob) {

        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                // In mode 1 this configID is treated as a seek: ob's string form is parsed as an
                // int, so a non-numeric value throws NumberFormatException. The call still goes on
                // to the engine below while the engine instance is there.
                if (208754334 == configID) {
                    nativePlayer.seekTo(Integer.parseInt(String.valueOf(ob)));
                }
            }
        }
        
        // A null value, or an engine instance that SetUrl released, is rejected before reaching
        // native code.
        if ((1 != isLoad) || (null == ob) || (0 == this.nativeHandle)) {
            return -1;
        }

        // Exceptions thrown from native code are caught and reported as -1.
        try {
            return setParamNative(this.nativeHandle, configID, ob);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }    
    
    /**
     * In mode 1 the window goes only to the NativePlayer. Otherwise the holder's Surface is passed
     * to the engine with no isLoad or handle check, so the engine must already be initialised, and
     * a null holder throws NullPointerException.
     */
    public int pePlayer_SetParam(int configID, SurfaceHolder surfaceholder) {
        if ((1 == nativePlayerMode) && (null != nativePlayer)) {
            return nativePlayer.setWindow(surfaceholder);
        } 
        
        return setParamNative(this.nativeHandle, configID, surfaceholder.getSurface());
    }     
    
    /*get the specification*/
    public Object pePlayer_GetInfo(int configID) {
        // In mode 1 the query goes on even if the libraries are not loaded, since some IDs are
        // served by the NativePlayer.
        if ((0 == nativePlayerMode) && (1 != isLoad)) {
            return null;
        }

        switch (configID) {
        case 192514007:
        case 209520535:
        case 210077655:
        case 240698255:
        case 240698265:
        case 240698330:
        case 240698827:
        case 240698841:
        case 240768654:
        case 243122910:
        case 288674646:
        case 288675664:
        case 288745119:
        case 292398111:
        case 292910744:
        case 292910928:
        case 323012696:
        case 442118945:
        case 442119182:
        case 442120087:
        case 494716439:
        case 495264545:
        case 540608279:
            // Mode 1 answers only three IDs of this integer group from the NativePlayer and
            // returns null for the rest; in mode 0 the engine's int comes back boxed as Integer.
            // For example configID 243122910 in mode 1 returns nativePlayer.getDuration().
            if ((1 == nativePlayerMode) && (null != nativePlayer)) {
                if (243122910 == configID) { 
                    return nativePlayer.getDuration();
                }
                if (442120087 == configID) { 
                    return nativePlayer.getCurrentPosition();
                }
				
                if (209520535 == configID) { 
                    return nativePlayer.getBufferTime();
                }
                // other integer infos are not provided by the native player
                return null;
            }
            return getInfoIntegerNative(this.nativeHandle, configID);

        // This and the later groups are answered only in mode 0, each by the native getter for its
        // result type, boxed where primitive (Long here, Double for the last group); in mode 1
        // they yield null.
        case 240768228:
        case 442119204:
        case 442119822:
            if (0 == nativePlayerMode) {
                return getInfoLongLongNative(this.nativeHandle, configID);
            }else{
                return null;
            }
            
        case 292910733:
        case 422945500:
        case 442118878:
        case 442120030:
            if (0 == nativePlayerMode) {
                return getInfoStringNative(this.nativeHandle, configID);
            }else{
                return null;
            }
            
        case 189629465:
        case 288675286:
        case 292942622:
        case 541951001:
            if (0 == nativePlayerMode) {
                // The Object and string-array getters map any exception from native code to null.
                try {
                    return getInfoClassNative(this.nativeHandle, configID);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }else{
                return null;
            }
            
        case 210069342:
        case 323012694:
            if (0 == nativePlayerMode) {
                return getInfoIntArrayNative(this.nativeHandle, configID);
            }else{
                return null;
            }
            
        case 192505694:
        case 292910742:
        case 494716318:
            if (0 == nativePlayerMode) {
                try {
                    return getInfoStringArrayNative(this.nativeHandle, configID);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }else{
                return null;
            }
            
        case 539821725:
        case 540346013:
        case 541918877:
            if (0 == nativePlayerMode) {
                return getInfoDoubleNative(this.nativeHandle, configID);
            }else{
                return null;
            }

        // Unknown IDs yield null in both modes.
        default:
            return null;
        }

    }    

    /*start playing*/
    public int pePlayer_Start() {
        // Start, Pause, Stop, Play and SeekTo share one pattern: in mode 1 with a NativePlayer the
        // call goes to it; otherwise the engine is called only when isLoad is 1, else -1.
        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                return nativePlayer.start();
            }
        }
        
        if (1 != isLoad) {
            return -1;
        }

        return startNative(this.nativeHandle);
    }

    /*pause*/
    public int pePlayer_Pause() {
        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                return nativePlayer.pause();
            }
        }
        
        if (1 != isLoad) {
            return -1;
        }

        return pauseNative(this.nativeHandle);
    }    
    
    /*stop*/
    public int pePlayer_Stop() {
        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                return nativePlayer.stop();
            }
        }
        
        if (1 != isLoad) {
            return -1;
        }

        return stopNative(this.nativeHandle);
    }    
    
    /*play*/
    public int pePlayer_Play() {
        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                return nativePlayer.play();
            }
        }
        
        if (1 != isLoad) {
            return -1;
        }

        return playNative(this.nativeHandle);
    }   
    
    /*redraw current frame*/
    public int pePlayer_RedrawFrame() {
        // Redraw, Do, Switch, Select and GetState have no NativePlayer counterpart, so in mode 1
        // they fail at once.
        if (1 == nativePlayerMode) {
            return -1;
        }
        
        if (1 != isLoad) {
            return -1;
        }

        return redrawFrameNative(this.nativeHandle);
    }      
    
    public void pePlayer_Do(int action, Object ob) {

        if (1 == nativePlayerMode) {
            return;
        }
        
        if (1 != isLoad) {
            return;
        }

        // Synchronized on this instance, so two pePlayer_Do calls never draw to the canvas at the
        // same time.
        synchronized (this) {
            switch (action) {
            // Only this action is handled; others are ignored. ob must be a SurfaceHolder or the
            // cast throws ClassCastException, and a null canvas from lockCanvas skips drawing.
            case 492159960:
                // paint the current frame onto the surface canvas
                if (null != ob) {
                    SurfaceHolder sh = (SurfaceHolder) ob;
                    Canvas canvas = sh.lockCanvas();
                    if (null != canvas) {
                        try {
                            this.doNative(this.nativeHandle, action, canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after doNative returns or throws an Exception, so in those cases
                        // the canvas lock taken above is released and the frame posted.
                        sh.unlockCanvasAndPost(canvas);
                    }
                }
                break;

            default:
                break;
            }
        }
    }   
    /*switch*/    
    public int pePlayer_Switch(int fct, Object o) {
        if (1 == nativePlayerMode) {
            return -1;
        }
        
        if (1 != isLoad) {
            return -1;
        }

        try {
            return switchNative(this.nativeHandle, fct, o);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    public int pePlayer_Select(String tgName) {
        if (1 == nativePlayerMode) {
            return -1;
        }
        
        if (1 != isLoad) {
            return -1;
        }
        
        return selectNative(this.nativeHandle, tgName);
    }    
    
    /*seek to*/    
    public int pePlayer_SeekTo(int seekTime) {
        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                return nativePlayer.seekTo(seekTime);
            }
        }
        
        if (1 != isLoad) {
            return -1;
        }

        return seekToNative(this.nativeHandle, seekTime);
    }    
    
    /*get the last error information*/
    public Object pePlayer_GetLastError() {
        // Same pattern as the transport calls, but failure is null, and exceptions from the native
        // getter also become null.
        if (1 == nativePlayerMode) {
            if (null != nativePlayer) {
                return nativePlayer.getLastError();
            }
        }
        
        if (1 != isLoad) {
            return null;
        }

        try {
            return getLastErrorNative(this.nativeHandle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }            
    
    /*get the player state*/
    public int pePlayer_GetState() {
        if (1 == nativePlayerMode) {
            return -1;
        }
        
        if (1 != isLoad) {
            return -1;
        }

        return getStateNative(this.nativeHandle);
    }
    
    public Object pePlayer_GetData(PEDataType dataType) {
        // In mode 1 the result is the boxed Integer -1, not null.
        if (1 == nativePlayerMode) {
            return -1;
        }
        
        if (1 != isLoad) {
            return null;
        }

        // The enum's ordinal is the type code sent to native code, so reordering or inserting
        // PEDataType constants changes which data is requested; a null dataType throws
        // NullPointerException.
        int localDataType = dataType.ordinal();

        try {
            return getDataClassNative(this.nativeHandle, localDataType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
    }    

    /**
     * Requires a non-null listener stored by pePlayer_Init, since eventListener is used here
     * without a check.
     */
    protected void pePlayerNotifyFunc(int playerMesType) {
        eventListener.onPEPlayerEvent(playerMesType);
    }    
    
    /**
     * The array's runtime type must be PESubtitle[], otherwise the cast throws ClassCastException;
     * length is passed through unchanged.
     */
    protected void pePlayerSubtitleFunc(Object[] peSubtitle, int length) {
        if (null != subtitleListener) {
            subtitleListener.onPEPlayerSubtitle((PESubtitle[])peSubtitle, length);

        }

    }
    
    /**
     * Each monitor callback is dropped when its listener is null and casts the payload to that
     * listener's info type.
     */
    protected void pePlayerHttpMonitorFunc(Object peHttpDlInfo) {
        if (null != httpMonitorListener) {
            httpMonitorListener.onPEPlayerHttpMonitor((PEHttpDownInfo) peHttpDlInfo);
        }
    }
    
    protected void pePlayerSegMonitorFunc(Object peSegDownInfo) {
        if (null != segMonitorListener) {
            segMonitorListener.onPEPlayerSegMonitor((PESegDownInfo) peSegDownInfo);
        }

    }    
    protected void pePlayerBWSwitchMonitorFunc(Object peBWSwitchMonitorInfo) {
        if (null != bwSwitchMonitorListener) {
            bwSwitchMonitorListener.onPEPlayerBWSwitchMonitor((PEBWSwitchInfo) peBWSwitchMonitorInfo);
        }
    }
    
    /**
     * Stores the listener, then sets the engine switch to 1 for non-null and 0 for null. The value
     * goes through pePlayer_SetParam, whose result is ignored, so it has no effect when the engine
     * is not loaded or the handle is 0, as after a successful mode-1 SetUrl.
     */
    public void setPEPlayerSetHttpMonitorListener(OnPEPlayerHttpMonitorListener onpeplayerhttpmonitorlistener) {
        httpMonitorListener = onpeplayerhttpmonitorlistener;
        if (null != httpMonitorListener) {
            pePlayer_SetParam(309978775, 1);
        }else{
            pePlayer_SetParam(309978775, 0);
        }
    }    
    /**
     * Same pattern as the HTTP monitor setter, with its own config ID.
     */
    public void setPEPlayerSetSegMonitorListener(OnPEPlayerSegMonitorListener onpeplayersegmonitorlistener) {
        segMonitorListener = onpeplayersegmonitorlistener;
        if (null != segMonitorListener) {
            pePlayer_SetParam(490542999, 1);
        }else{
            pePlayer_SetParam(490542999, 0);
        }
    }    
	
    public void setPEPlayerSetBWSwitchMonitorListener(OnPEPlayerBWSwitchMonitorListener onpeplayerbwSwitchmonitorlistener) {
        bwSwitchMonitorListener = onpeplayerbwSwitchmonitorlistener;
        if (null != bwSwitchMonitorListener) {
            pePlayer_SetParam(210098263, 1);
        }else{
            pePlayer_SetParam(210098263, 0);
        }
    }    
	
    /*set the audio and render device parameters*/
    @SuppressWarnings("deprecation")
    public void setPEPara(int type) {
        /*Android SDK version >= 15 used OPENSLES
         * else used AUDIOTRACK
         */
        if (android.os.Build.VERSION.SDK_INT < 15) { 
            PlayerLog.d(TAG, "setPEPara() Android sdk:" + android.os.Build.VERSION.SDK + " use AUDIOTRACK");
            pePlayer_SetParam(188318423, "AUDIOTRACK");
        } else {
            PlayerLog.d(TAG, "setPEPara() Android sdk:" + android.os.Build.VERSION.SDK + " use OPENSLES");
            pePlayer_SetParam(188318423, "OPENSLES");
        }
        // type 1 sets two further parameters plus "STAGEFRIGHT" for 540639959; type 0 picks
        // "OPENGLES", and any other value, such as 2 or -1, picks "SKIA". The return codes of
        // these SetParam calls are ignored.
        if (type == 1) {
            pePlayer_SetParam(541725389, 1);
            pePlayer_SetParam(540639959, "STAGEFRIGHT");
            pePlayer_SetParam(494715799 , 1);
        } else if (type == 0){
            pePlayer_SetParam(540639959, "OPENGLES");
        } else {
            pePlayer_SetParam(540639959, "SKIA");
        }
    }
    

    
    /**
     * Returns the handle that each later native call takes; pePlayer_Init treats -1 as failure.
     */
    private native long initNative();

    private native void releaseNative(long nativeHandle);

    private native int setUrlNative(long nativeHandle, String url);
    
    private native int setParamNative(long nativeHandle, int configID, Object ob);    

    private native Object getInfoClassNative(long nativeHandle, int configID);

    private native int getInfoIntegerNative(long nativeHandle, int configID);

    private native Object[] getInfoStringArrayNative(long nativeHandle, int configID);

    private native double getInfoDoubleNative(long nativeHandle, int ConfigID);

    private native long getInfoLongLongNative(long nativeHandle, int configID);
    
    private native int[] getInfoIntArrayNative(long nativeHandle, int configID);
    
    private native String getInfoStringNative(long nativeHandle, int configID);
    
    private native Object getDataClassNative(long nativeHandle, int configID);
    
    private native int startNative(long nativeHandle);    
    
    private native int stopNative(long nativeHandle);    
    
    private native int pauseNative(long nativeHandle);    
    
    private native int playNative(long nativeHandle);    
    
    private native int switchNative(long nativeHandle, int commandID, Object ob);    
    
    private native int selectNative(long nativeHandle, String tgName);    
    
    private native int seekToNative(long nativeHandle, int seekTime);    
    
    /**
     * Static, so it needs only the loaded libraries and no nativeHandle, which lets the GetVersion
     * methods call it before any init.
     */
    private static native String getVersion();        
    
    private native Object getLastErrorNative(long nativeHandle);        
    
    private native int getStateNative(long nativeHandle);
    
    private native int redrawFrameNative(long nativeHandle);
    
    private native void doNative(long nativeHandle, int commandID, Object ob);
        
}
