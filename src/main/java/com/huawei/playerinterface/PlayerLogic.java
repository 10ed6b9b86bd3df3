/*
 * Runs a player's control logic on two background threads: a looper thread that handles posted
 * messages, and a single-thread scheduler that fires every 100 ms. Subclasses and the tick post
 * integer codes through sendMessage and its variants, and handleLogicMessage turns them into the
 * listener notifications inherited from PlayerBase (prepared, completion, info, error, seek and
 * download info). The tick advances play time, counts the TS play position down, polls the OTT
 * proxy for event codes, and runs subclass hooks and a periodic debug check. startLogicThread must
 * run before any message is sent, or sends are dropped with a log; releaseLogic clears the active
 * flag, stops the tick and posts -100 so the looper quits. After the first reported error,
 * playerPara's error count becomes 1, and every later message except the quit is discarded.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.outputblocking.MediaRouterCallback;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.parameter.LicenseType;
import com.huawei.playerinterface.parameter.PlayerPara;
import com.huawei.so.OTTProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses must supply onTick, getBufferDuration and releaseResources; the other on* methods
 * here are empty hooks they may override.
 */
public abstract class PlayerLogic extends PlayerBase
{
    /** Log TAG **/
    private static final String TAG = "HAPlayer_PlayerLogic";
    
    /** error type when the media has not started running **/
    protected static final String MEDIA_START_ERROR = "Media Start Error";

    /** error type when the media is running **/
    protected static final String MEDIA_INTERRUPTION_ERROR = "Media Interruption";
    /**
     * Used as the error type for any message whose arg1 is 107, both when sendMessage builds the
     * message and when case 100 reports it.
     */
    protected static final String DRM_ERROR = "DRM Error";
    
    /** context **/
    protected Context context;
    
    /** video Rect **/
    protected Rect videoRect = null;
    
    /** Media Type **/
    protected NetMedia mediaType = NetMedia.HLS;
    
    /** player para interface **/
    protected PlayerPara playerPara = new PlayerPara();
    
    /** Player Proxy **/
    protected PlayerProxy playerProxy = null;
    
    /** player error count **/
    private int errorCount = 0;
    
    /** media router callback **/
    private MediaRouterCallback routerCallback = null;
    
    /** running **/
    protected boolean running = false;
    
    /** active **/
    protected boolean active = false;
    
    /** state lock **/
    private DmpLock lock = new DmpLock();
    
    /** debug check switch **/
    private boolean debugCheckEnabled = true;
    
    /** debug check tick Counter **/
    private int tickCounter = 100;
    
    /** time tick period in ms **/
    private static final int TICK = 100;
    
    /** message loop **/
    private Handler eventHandler = null;
    
    /** Player Play Time **/
    private long playTimeMs = 0;
    
    /** time tick timer **/
    private ScheduledExecutorService timer = null;
    
    /** enables play time counting **/
    private boolean tickEnabled = false;
    
    /** Player Playback Postion **/
    private int tsPlayPosition = 0;
    
    public static final int UNKNOWN_DECODE = -1;
    
    public static final int SOFTWARE_OPENGL_DECODE = 0;
    
    public static final int HARDWARE_DECODE = 1;
    
    /** enables onNCheck on each tick **/
    private boolean nCheckEnabled = false;
    
    /**
     * Set through setProxyEventEnabled and cleared by handleProxyEvent when no proxy exists; while
     * true, each tick polls the proxy for four event codes.
     */
    private boolean proxyEventEnabled = false;
    
    /**
     * While true, each tick calls onSecondaryTick after the proxy and N-check steps.
     */
    private boolean secondaryTickEnabled = false;
    
    private Surface surface;
    
    /**
     * While true, each tick calls runInParent; it is switched through setBlackOutReport.
     */
    private boolean blackOutReportEnabled = false;
    
    /**
     * Shared by all instances, so each logic thread name gets a suffix that grows with every call
     * to getThreadId.
     */
    private static int threadId = 0;
    
    /**
     * Instances start active; releaseLogic clears the flag, and handleLogicMessage and
     * checkNotReleased test it.
     */
    public PlayerLogic()
    {
        active = true;
    }

    private static int getThreadId(){
        return threadId++;
    }
    
    /**
     * Runs once per tick, and TICK serves as both the period and the threshold, so the check runs
     * about every 100 ticks, roughly every 10 s. Because tickCounter starts at 100, the first tick
     * of a new instance already performs the check.
     */
    private void checkDebugTick()
    {
        tickCounter++;
        if (tickCounter >= TICK)
        {
            tickCounter = 0;
            // The root error is posted only when the base library reports a debugger and the
            // parameters have the debug check switched on.
            if (DmpBase.isUnderDebug() && playerPara.isDebugCheckOn())
            {
                PlayerLog.i(TAG, "DmpBase.isUnderDebug():" + DmpBase.isUnderDebug());
                // The error is posted with arg1 111, which handleLogicMessage treats as the root case.
                sendMessage(100, 111, 0, null);
            }
        }
    }
    
    public void setSurface(Surface sur)
    {
        surface = sur;
    }
    
    public Surface getSurface()
    {
        return surface;
    }
    
    /**
     * Negative positions are clamped to 0, so the countdown in tickPlayTime stops at 0 instead of
     * going below. The lock is held because the timer thread writes this value while other threads
     * read it.
     */
    public void setTsPlayPosition(int tsPlayPosition)
    {
        synchronized (lock)
        {
            PlayerLog.d(TAG, "setTsPlayPosition :" + tsPlayPosition);
            if (tsPlayPosition < 0)
            {
                this.tsPlayPosition = 0;
            }
            else
            {
                this.tsPlayPosition = tsPlayPosition;
            }
        }
    }
    
    /**
     * running is guarded by lock because the logic thread reads it here when it chooses an error
     * type, while other threads set it through setRunning.
     */
    protected boolean isRunning()
    {
        
        synchronized (lock)
        {
            return running;
        }
    }
    
    protected void onStart()
    {
        
    }
    
    protected void onPause()
    {
        
    }
    
    /**
     * Each call creates a new looper thread and replaces eventHandler. If the caller is
     * interrupted while waiting, the interrupt flag is restored and the method returns, possibly
     * before eventHandler is set.
     */
    protected void startLogicThread()
    {
        // Waits until this thread has run Looper.prepare and assigned eventHandler, so that no
        // send method drops a message sent right after the start.
        final CountDownLatch ready = new CountDownLatch(1);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                Looper.prepare();
                
                // Created after Looper.prepare, so the handler binds to this thread's looper and
                // every message is handled on this thread.
                eventHandler = new Handler()
                {
                    @Override
                    public void handleMessage(final Message msg)
                    {
                        handleLogicMessage(msg);
                    }
                };
                ready.countDown();
                
                // Blocks until the looper quits on the -100 message that releaseLogic posts.
                Looper.loop();
            }
        },"LogicThread :" + getThreadId());
        thread.start();
        try
        {
            ready.await();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Same as scheduleTimeTick: a call while the timer already exists changes nothing.
     */
    protected void startTimeTick()
    {
        scheduleTimeTick();
    }
    
    /**
     * Sets this object's own counter, which getErrorCount reads; it is separate from the
     * playerPara counter that handleLogicMessage checks.
     */
    public void setErrorCount(int count)
    {
        this.errorCount = count;
    }
    
    protected void onRelease()
    {
        
    }
    
    /*
     * release the player logic and stop the message loop
     */
    protected void releaseLogic()
    {
        // Clearing active first makes handleLogicMessage ignore everything still queued except the
        // quit. Posting -100 last puts it behind any message queued by the earlier steps, and
        // those are dropped because active is already false.
        active = false;
        super.release();
        stopTimeTick();
        onRelease();
        sendMessage(-100, 0, 0, null);
    }
    
    public int getTsPlayPosition()
    {
        synchronized (lock)
        {
            return tsPlayPosition;
        }
    }
    
    /**
     * Runs on the timer thread each tick while tickEnabled is true. playTimeMs grows by 100 per
     * tick and is reset to 0 when the timer starts or stops. In play mode 2 the TS position counts
     * down by one tick, e.g. 5000 becomes 4900; in seek mode it only counts while seek playback is
     * on.
     */
    protected void tickPlayTime()
    {
        /** play time + 100 ms **/
        playTimeMs += TICK;
        
        if (playerPara.getPlayMode() == 2)
        {
            if(!playerPara.isSeekMode() || playerPara.isSeekPlaying())
            {
                setTsPlayPosition(getTsPlayPosition() - TICK);
            }
        }
    }
    
    /**
     * Only the first call creates the executor; later calls just log while the timer exists. The
     * first run comes 100 ms after scheduling and then every 100 ms.
     */
    protected void scheduleTimeTick()
    {
        PlayerLog.i(TAG, "player start time tick");
        if (timer == null )
        {
            /** reset play time **/
            playTimeMs = 0;
            PlayerLog.d("PlayerPara", "startPlayTime:" + playTimeMs);
            timer = Executors.newSingleThreadScheduledExecutor();
            timer.scheduleAtFixedRate(new Runnable()
            {
                public void run()
                {
                    /*
                     * an exception thrown here would stop the scheduleAtFixedRate
                     */
                    try
                    {
                        // Order within a tick: play time, subclass onTick, proxy polling, N-check,
                        // secondary tick, black-out report, debug check. Each step has its own
                        // flag, except onTick, which runs on every tick.
                        if (tickEnabled)
                        {
                            tickPlayTime();
                        }
                        onTick();
                        
                        if (proxyEventEnabled)
                        {
                            // The four proxy codes are polled in this fixed order. If the proxy is
                            // null, the first call disables polling and the remaining calls return
                            // at once.
                            handleProxyEvent(1);
                            handleProxyEvent(11);
                            handleProxyEvent(2);
                            handleProxyEvent(20);
                        }
                        
                        if (nCheckEnabled)
                        {
                            onNCheck();
                        }
                        if(secondaryTickEnabled)
                        {
                            onSecondaryTick();
                        }
                        if(blackOutReportEnabled)
                        {
                           runInParent();
                        }
                        if(debugCheckEnabled)
                        {
                            checkDebugTick();
                        }
                        
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, TICK, TICK, java.util.concurrent.TimeUnit.MILLISECONDS);     
        }
    }
    
    protected void onSecondaryTick()
    {
        
    }
    
    /**
     * Called on the timer thread every tick; an exception thrown here is caught and printed, so
     * later ticks still run.
     */
    protected abstract void onTick();
    
    /**
     * Called on the timer thread each tick while nCheckEnabled is true.
     */
    protected void onNCheck()
    {
        
    }

    /**
     * Read on the logic thread for message 6; only values above 0 are stored in playerPara.
     */
    protected abstract int getBufferDuration();

    /**
     * Under the executor's default policy, shutdown stops further periodic runs, but a tick
     * already running finishes. Setting timer to null lets a later scheduleTimeTick create a fresh
     * executor.
     */
    protected void stopTimeTick()
    {
        /** shutdown player Timer **/
        if(timer != null)
        {
            PlayerLog.i(TAG, "stop time tick");
            timer.shutdown();
            timer = null;
            
            /** reset play time **/
            playTimeMs = 0;
            PlayerLog.d("PlayerPara", "stopPlayTime:" + playTimeMs);
        }
    }
    
    /**
     * Returns 0 while playerPara has no source, whatever was passed to setErrorCount.
     */
    public int getErrorCount()
    {
        if (playerPara.getSource() == null)
        {
            return 0;
        }
        else
        {
            return errorCount;
        }
    }
    
    public Context getContext()
    {
        return context;
    }
    
    /**
     * Delegates to the media router callback when one exists and returns its result when that is
     * not 1; otherwise, including when no callback was set up, it returns 1.
     */
    @Override
    public int setProperties(HASetParam key, Object value)
    {
        PlayerLog.d(TAG, "super setProperties() : key = " + key + ",value :"+value);
       
        if (routerCallback != null)
        {
            PlayerLog.i(TAG, "routerCallback  is not null");
            int routerSetResult = routerCallback.setProperties(key, value);
            if(routerSetResult!=1)
            {
                return routerSetResult;
            }

        }
        
        return 1;
    }
    
    /**
     * Default black-out report hook, which only logs; it is called each tick after
     * setBlackOutReport(true).
     */
    protected void runInParent()
    {
        PlayerLog.i(TAG, "run int parent");
    }

    /** set running **/
    protected void setRunning(boolean run)
    {
        synchronized (lock)
        {
            running = run;
        }
    }
    
    /*
     * set tick flag
     */
    protected void setTickEnabled(boolean tick)
    {
        this.tickEnabled = tick;
    }
    
    /*
     * release media resources
     */
    protected abstract void releaseResources();
    
    /*
     * handle proxy event
     */
    protected void handleProxyEvent(int code)
    {
        // With no proxy, polling turns itself off, so later ticks skip all four calls.
        if (playerProxy == null)
        {
            setProxyEventEnabled(false);
            return;
        }
        
        // The native call maps the polled code to an event code; 0, the network error codes and
        // unlisted codes are only logged or ignored.
        int eventCode = OTTProxy.native_proxy_get_event_code(code);
         
        switch (eventCode)
        {
            case 0:
               PlayerLog.i(TAG, "getProxyCodeThread rcv code 0will return");
               break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 203:
               //network error, do nothing
               PlayerLog.d(TAG, "getProxyCodeThread rcv code " + eventCode + " is network error,do nothing");
               break;
            case 10:
            case 23:
               //CA error
               PlayerLog.w(TAG, "getProxyCodeThread Ca:" + eventCode);
               // CA errors always set the flag, but the root error message and the trace are sent
               // only on a rooted device.
               playerPara.setCaError(true);
               
               if (DmpBase.isRooted())
               {
                   sendMessage(100, 111, 0, null);
                   DmpBase.writeDiagTrace(1117, "|");
               }
               break;
            case 17:
               PlayerLog.d(TAG, "getProxyCodeThread rcv code EVENT_SEEK_FINSH , proxyGetNewQuickSeek = " + playerProxy.getNewQuickSeek());
               // Example: a duration of 60000 and a quick seek of 20 give 60000 - 20000 = 40000; a
               // negative result is clamped to 0 by setTsPlayPosition.
               setTsPlayPosition(getDuration() - playerProxy.getNewQuickSeek() * 1000);
               break;
            case 200:
               PlayerLog.d(TAG, "KPI Info : = CONNECTION_DNS_OK");
               // KPI events 200, 201 and 202 become info messages with info types 901, 902 and
               // 903, handled on the logic thread.
               sendMessage(200, 901, 0, null);
               break;
            case 201:
               PlayerLog.d(TAG, "KPI Info : = CONNECTION_REDIRECT_OK");
               sendMessage(200, 902, 0, null);
               break;
            case 202: 
               PlayerLog.d(TAG, "KPI Info : = CONNECTION_RECEIVED_HMS_DATA_OK");
               sendMessage(200, 903, 0, null);
               break;
            default:
               //do nothing
               break;
        }
    }
    
    /*
     * URL Encoded Function
     */
    protected String encodeUrl(String url)
    {
        // a URL containing '|' is encoded and wrapped in '$'
        if (url == null)
        {
            url = "";
        }
        
        // The whole URL is encoded, so ':' and '/' are encoded as well, e.g. "a|b" becomes "a%7Cb"
        // and is returned as "$a%7Cb$". A URL without '|' is returned unchanged, and null comes
        // back as an empty string.
        if(url.contains("|"))
        {
            try
            {
                String strEncode = "UTF-8";
                url = URLEncoder.encode(url, strEncode);
            }
            catch (UnsupportedEncodingException e)
            {
                // On this failure the URL stays unencoded but is still wrapped in '$'.
                PlayerLog.e(TAG, "UnsupportedEncodingException : " + e.getMessage());
            }
            
            url = "$" + url + "$";
        }
        return url;
    }
    
    /*
     * Process the message passed from PEPlayer
     */
    protected void processPEPlayerEvent(int msgCode)
    {
        // The base version only logs; case 13 of handleLogicMessage calls it, so a subclass that
        // posts code 13 overrides it.
        PlayerLog.e(TAG, "processPEPlayerEvent: it should not go to here");
    }
    
    protected void setProxyEventEnabled(boolean enabled)
    {
        this.proxyEventEnabled = enabled;
    }
    
    protected void setBlackOutReport(boolean enabled)
    {
        PlayerLog.i(TAG, "set report black out switch stat is :" + enabled);
        this.blackOutReportEnabled = enabled;
    }
    
    /*
     * return the part of the URL before the first '|'
     */
    protected String getUrlBeforePipe(String url)
    {
        if (url.indexOf('|') != -1)
        {
            String destUrl = url.substring(0, url.indexOf('|'));
            PlayerLog.i(TAG, "deal url_src:" + url + " dest_url:" + destUrl);
            return destUrl;
        }
        return url;
    }
    
    /**
     * The code becomes arg1, which case 200 of handleLogicMessage passes to notifyInfo as the info
     * type, with 0 as the info code.
     */
    protected void sendInfo(int infoCode)
    {
        sendMessage(200,
                infoCode, 0, null);
    }
    
    /**
     * Exposes the tick period in milliseconds, 100.
     */
    public static int getPlayerSysTick()
    {
        return TICK;
    }
    
    public void setContext(Context context)
    {
        this.context = context;
    }
    
    /*
     * log the error type, error code and the cause of the error
     */
    private void logError(int msg, int extra, int mErrCnt, Object errType)
    {
        // Maps the error code in msg to a description. An unmapped code logs only "Unknown error".
        // Whenever errType is non-null, a second line with the type is logged, so a mapped code
        // with a type is logged twice.
        String detailMsg;
        String errorMessage;
        errorMessage = "Error type is:" + msg + ", error code is:" + extra
                + " ,report number is:" + mErrCnt + " ," + "The cause of the error is :";
        switch (msg)
        {
        case 1:
            detailMsg = "Media unknown error";
            break;
        case 102:
            detailMsg = "File package format not supported";
            break;
        case 105:
            detailMsg = "Received standard protocol error, such as network 404,500";
            break;
        case 103:
            detailMsg = "Open the media failure, is to take the initiative to close the end";
            break;
        case 101:
            detailMsg = "Do not support coding format";
            break;
        case 104:
            detailMsg = "Open the media timeout";
            break;
        case 106:
            detailMsg = "File parsing failure, such as a HLS player, " +
                    "m3u8 file content do not meet standards, will report this error";
            break;
        case 100:
            detailMsg = "Broadcast service is terminated," +
                    " at this time the client must release players and re create the ability to use";
            break;
        case 107:
            detailMsg = "CA failed to play. " +
                    "Possible reasons: CA failed to register, get the key decryption failure failure, etc...";
            break;
        case 110:
            detailMsg = "Limit video output";
            break;
        case 111:
            detailMsg = "The equipment has been ROOt";
            break;
        case 112:
            detailMsg = "Dont support bitrate";
            break;
        case 109:
            detailMsg = "The other players external error";
            break;
        case 108:
            detailMsg = "Player internal error";
            break;
        default:
            detailMsg = "";
            break;
        }
        if (detailMsg.equals(""))
        {
            PlayerLog.e(TAG,"Unknown error");
        }
        else
        {
            PlayerLog.e(TAG,
                    errorMessage + detailMsg);
        }
        if (null != errType)
        {
            PlayerLog.e(TAG,
                    errorMessage + detailMsg + ",error type is :" + errType.toString());
        }
        
    }
    
    /*
     * report an error when the player logic is already released
     */
    protected boolean checkNotReleased(String tag, String msg)
    {
        // When released, it posts error 100 with arg1 1, writes a trace and returns false so the
        // caller can abort.
        PlayerLog.d(tag, msg);
        if (!active)
        {
            PlayerLog.e(tag,
                   msg + " : PlayerLogic is released");
            sendMessage(
                    100,
                    1, 0, null);
            DmpBase.writeDiagTrace(1113, "|");
            return false;
        }
        return true;
    }
    
    protected void initMediaRouter(Context context, Handler hd)
    {
        // An existing callback is kept, so the context and handler from the first call stay in
        // use.
        if(routerCallback == null)
        {
            this.routerCallback = new MediaRouterCallback(context, hd);
        }
        else
        {
            PlayerLog.i(TAG, "the  MediaRouterCallback dont is null");
        }
        
    }
    
    protected void initMediaRouterForSdk(Context context)
    {
        int sdk = Build.VERSION.SDK_INT;
        // Below API 17 no router callback is made, and setProperties then returns 1 without
        // delegating. eventHandler stays null until startLogicThread has run, so an earlier call
        // passes null.
        if (sdk >= 17)
        {
            initMediaRouter(context, eventHandler);
        }
        else
        {
            PlayerLog.i(TAG, "the sdk version small to 17," +
                    "the sdk version code is :" + sdk );
        }
        
    }
    
    /*
     * send message period
     */
    protected void sendMessageDelayed(int what, int arg1, int arg2, Object strMessage, int delayMillis)
    {
        // Dropped with a log when the logic thread has not started.
        if (eventHandler == null)
        {
            PlayerLog.e(TAG, "sendMessageAtPeriod fail eventHandler is null");
            return;
        }
        
        Message message = eventHandler.obtainMessage(what, arg1, arg2, strMessage);
        if (arg1 == 107)
        {
            message.obj = DRM_ERROR;
        }
        
        // A message is queued only when none with the same what is pending, so repeated calls
        // within the delay do not stack; e.g. two error posts within delayMillis yield a single
        // message.
        if(!eventHandler.hasMessages(what))
        {
            eventHandler.sendMessageDelayed(message, (long)delayMillis);
        }
    }
    
    protected void sendMessage(int what, int arg1, int arg2, Object strMessage)
    {
        if (eventHandler == null)
        {
            PlayerLog.e(TAG, "handleSendMessage fail eventHandler is null");
            return;
        }
        
        Message message = eventHandler.obtainMessage(what, arg1, arg2, strMessage);
        // Any arg1 of 107 gets DRM_ERROR as obj, replacing the object the caller passed.
        if (arg1 == 107)
        {
            message.obj = DRM_ERROR;
        }
        
        eventHandler.sendMessage(message);
    }
    
    /*
     * 自定义消息
     */
    protected void sendMessageWhat( int what, Object strMessage)
    {
        if (eventHandler == null)
        {
            PlayerLog.e(TAG, "handleSendMessage fail eventHandler is null");
            return;
        }
        
        // arg1 and arg2 keep their default of 0 from obtainMessage; only what and obj are set.
        Message message = eventHandler.obtainMessage();
        message.what = what;
        message.obj = strMessage;
        eventHandler.sendMessage(message);
    }
    
    /*
     * handle Message
     */
    private void handleLogicMessage(Message msg)
    {
        switch (msg.what)
        {
            // The quit message is handled before the error and active checks, because releaseLogic
            // clears active first and then posts -100. Checked after them, the logic thread's
            // looper would never quit.
            case -100 :
                
                // Quitting ends Looper.loop in startLogicThread, so the logic thread finishes, and
                // messages still queued are not handled.
                Looper.myLooper().quit();
                
             return;
            
        }
        /*
        * 一旦发送了异常，终止一切后续的状态变更
        */
       if(playerPara != null && playerPara.getErrorCount()>0)
       {
           // Reached once case 100 has set the count to 1; the message is logged and dropped.
           PlayerLog.i(TAG,
                   "handleMessage but errcnt > 0 so needn't send msg.what:"
                    + msg.what+" arg1:"+msg.arg1+"arg2: " + msg.arg2 );
           return ;
       }
        
        /*
         * 播放器释放后不再处理消息
         */
        if (!active)
        {
            // After release no listener is notified, even for messages that were queued before it.
            return ;
        }

        switch (msg.what)
        {
            case 3:
                PlayerLog.i(TAG,
                        "handleMessage HAInternalMessage.HA_MESSAGE_BUFFERING_UPDATE, buffering:"
                                + msg.arg1);
                notifyBufferingUpdate(this, msg.arg1);
                break;
            
            case 14:
                // Code 14 is posted again as info message 200 with info type 805, keeping its
                // object, so it is delivered on a later pass through the queue.
                sendMessage(200, 805, 0, msg.obj);
                break;
            
            case 1:
                // Only the first prepared message notifies; after it, playerPara's prepared flag
                // blocks any repeat.
                if (playerPara != null && !playerPara.isPrepared())
                {
                    PlayerLog.d(TAG,
                            "handleMessage HAInternalMessage.HA_MESSAGE_PREPARED");
                    notifyPrepared(this);
                    playerPara.setPrepared(true);
                }
                else
                {
                    PlayerLog.d(TAG,
                            "handleMessage HAInternalMessage.HA_MESSAGE_PREPARED but internal state, needn't send msg");
                }
                break;
            
            case 5:
                PlayerLog.d(TAG, "videoSizeChange width = "
                        + msg.arg1 + ", height = " + msg.arg2);
                notifyVideoSizeChanged(this, msg.arg1, msg.arg2);
                break;
            
            case 2:
                notifyCompletion(this);
                PlayerLog.d(TAG,
                        "handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE");
                break;
            
            
            case 100:
                // Only the first error is reported. setErrorCount(1) below flips this check and
                // also makes handleLogicMessage discard all later messages.
                if (playerPara.getErrorCount() == 0)
                {
                    DmpBase.writeDiagTrace(1105,
                            "|");
                    String errorType;
                    // the error type depends on whether the media was already running
                  if (isRunning())
                  {
                      errorType = MEDIA_INTERRUPTION_ERROR;
                  }
                  else
                  {
                        errorType = MEDIA_START_ERROR;
                  }
                    logError(msg.arg1, msg.arg2,
                            playerPara.getErrorCount(), errorType);

                    
                    switch (msg.arg1)
                    {
                        case 111:
                            // When the root-check license is off, the root error is only logged:
                            // there is no stop, no listener call, and the error count stays 0, so
                            // later messages are still handled.
                            if (DmpBase.getLicenseBool(
                                    LicenseType.ROOT_CHECK.getValue(), true))
                            {
                                // The player is stopped and its resources released before the
                                // listener hears of the error. The count is set before notifying,
                                // so every message handled afterwards is dropped.
                                stop();
                                releaseResources();
                                playerPara.setErrorCount(1);
                                notifyError(this, msg.arg1, msg.arg2,
                                        errorType);
                            }
                            break;
                        case 107:
                            // DRM errors always carry DRM_ERROR as their type, never the type
                            // chosen from the running state.
                            playerPara.setErrorCount(1);
                            notifyError(this, msg.arg1, msg.arg2,
                                    DRM_ERROR);
                            break;
                        default:
                            playerPara.setErrorCount(1);
                            notifyError(this, msg.arg1, msg.arg2, errorType);
                            break;
                        }
                    }
                break;
            case 6:
                // Only a positive buffer duration from the subclass overwrites the stored value.
                if (active)
                {
                    int duration = getBufferDuration();
                    if (duration > 0)
                    {
                    	playerPara.setBufferDuration(duration);
                    }
                }
                break;
            case 200:
                PlayerLog.d(TAG,
                        "handleMessage HAInternalMessage.HA_MESSAGE_INFO, InfoType = "
                                + msg.arg1 + ", InfoCode = " + msg.arg2);
                // arg1 is the info type and arg2 the info code; e.g. sendInfo(805) arrives here as
                // type 805 with code 0.
                notifyInfo(this, msg.arg1, msg.arg2, msg.obj);
                break;
            case 4:
                notifySeekComplete(this);
                PlayerLog.d(TAG,"handleMessage seek complete");
                break;
            // PEPlayer events
            case 13:
                processPEPlayerEvent(msg.arg1);
                break;
            case 9:
                PlayerLog
                        .d(TAG,
                                "handleMessage HAInternalMessage.HA_MESSAGE_SEGMENT_DOWN_INFO before");
                // Segment, bandwidth-switch and HTTP download events are forwarded with the fixed
                // codes 809, 810 and 808; obj must be of the matching PE info type for its cast to
                // succeed.
                notifySegDownInfo(this, 809,
                        msg.arg2, (PESegDownInfo) msg.obj);
                PlayerLog
                        .d(TAG,
                                "handleMessage HAInternalMessage.HA_MESSAGE_SEGMENT_DOWN_INFO end");
                break;
            case 8:
                PlayerLog
                        .d(TAG,
                                "handleMessage HAInternalMessage.HA_MESSAGE_BWSWITCH_INFO before");
                notifyBWSwitchInfo(this, 810,
                        msg.arg2, (PEBWSwitchInfo) msg.obj);
                PlayerLog
                        .d(TAG,
                                "handleMessage HAInternalMessage.HA_MESSAGE_BWSWITCH_INFO end");
                break;
            case 7:
                PlayerLog
                        .d(TAG,
                                "handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE before");
                notifyHttpDownInfo(this, 808,
                        msg.arg2, (PEHttpDownInfo) msg.obj);
                PlayerLog
                        .d(TAG,
                                "handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE end");
                break;
        }
    }
    
    
    /*
     * 去重
     */
    protected Object removeDuplicates(String[] arrayStr)
    {
        // Keeps the first occurrence of each string in input order, e.g. {"a","b","a"} gives
        // {"a","b"}; a null input is returned as null. The check with list.contains makes this
        // quadratic in the array length.
        Object[] arrayNosame = arrayStr;
        List list = new ArrayList<>();
        list.clear();
        
        if (arrayStr != null)
        {
            for (int i = 0; i < arrayStr.length; i++)
            {
                if (!list.contains(arrayStr[i]))
                {
                    list.add(arrayStr[i]);
                }
            }
            arrayNosame = list.toArray(new String[list.size()]);
        }
        return arrayNosame;
    }
}
