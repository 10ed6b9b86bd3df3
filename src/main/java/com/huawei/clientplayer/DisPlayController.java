/*
 * Draws a fingerprint overlay and a subtitle popup over the playback view, and feeds play
 * statistics to SQMManager, all driven by one periodic loop. A single-thread scheduled executor
 * fires every DISPLAY_INTERVAL ms but posts MSG_LOOP to the handler only while tickRunning is set.
 * The handler then refreshes the fingerprint, the subtitle and the SQM counters on the handler's
 * thread. Flags set through setWindowEnabled decide which windows createWindow builds, so they
 * must be set before createWindow. createWindow also starts the posting, and release stops the
 * executor and drops queued loops.
 */
package com.huawei.clientplayer;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.dmpbase.DmpLog;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.playerinterface.PlayerLogic;
import com.huawei.playerinterface.fingerprint.FingerPrintPara;
import com.huawei.playerinterface.fingerprint.HAFingerPrint;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.popupwindow.HAMessageStyle;
import com.huawei.playerinterface.popupwindow.SubtitlePopupWindow;
import com.huawei.sqm.SQMManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DisPlayController
    {
        private static final int MSG_LOOP = 1001;

        private static final String TAG = "DisPlayController";

        private static String DEBUG_VERSION_FINGER_PRINT_CONTENT = "This version is only for debugging!";

        private static int FINGER_PRINT_ENABLE_IN_DEBUG_VERSION = 1;

        private static int FINGER_PRINT_DURATION_IN_DEBUG_VERSION = 5;

        private static int FINGER_PRINT_INTERVAL_IN_DEBUG_VERSION = 0;

        private static final int DISPLAY_INTERVAL = 100;
        
        private static final int SQM_PARA_CYCLE = 1000;
        

        private DmpClient dmpClient = null;

        private HAFingerPrint fingerPrint = null;

        private boolean fingerPrintEnabled = false;

        private boolean subtitleEnabled = false;

        private boolean tickRunning = false;
        
        private int sqmCycleTick = 0;
        
        private int playingTime = 0;
        
        private int downloadTick = 0;

        private ScheduledExecutorService timeTickExecutor = null;

        private SubtitlePopupWindow subtitleWindow;

        private HAMessageStyle fingerPrintStyle;

        private FingerPrintPara fingerPrintPara;

        /**
         * The no-argument Handler binds to the looper of the thread that builds this controller,
         * so every loop's updates run there, not on the executor thread.
         */
        Handler handler = new Handler()
        {
            public void handleMessage(android.os.Message msg)
            {
                if (msg.what == MSG_LOOP)
                {
                    // fingerPrint stays null until createFingerPrintWindow runs, so an enabled
                    // flag alone updates nothing.
                    if (fingerPrintEnabled && fingerPrint != null)
                    {
                        fingerPrint.update();
                    }
                    
                    Log.i(TAG,"Loop 1" );
                    if (subtitleEnabled)
                    {
                    	updateSubtitle();
                    }
                    
                    // When SQM is not initialised the counters are not advanced at all, so no time
                    // builds up for a later report.
                    if (SQMManager.isSQMInitedOK())
                    {
                    	updateSQMParams();
                    }
                    
                }
            };
        };



        /**
         * The tick starts at once, but nothing is posted until createWindow sets tickRunning.
         */
        public DisPlayController(DmpClient client)
        {
            this.dmpClient = client;
            setupDebugFingerPrint();
            startTimeTick();
        }



        private void setupDebugFingerPrint()
        {
            if (isDebugVersion())
            {
                // While this runs from DmpClient's constructor, the client's displayController
                // field is still null, so the setProperties calls below skip the client's local
                // switch and go only to the remote player; the flag has to be set here directly.
                fingerPrintEnabled = true;
                dmpClient.setProperties(HASetParam.FINGER_PRINT,
                        FINGER_PRINT_ENABLE_IN_DEBUG_VERSION);
                dmpClient.setProperties(
                        HASetParam.FINGER_PRINT_DURATION,
                        FINGER_PRINT_DURATION_IN_DEBUG_VERSION);
                dmpClient.setProperties(
                        HASetParam.FINGER_PRINT_INTERVAL,
                        FINGER_PRINT_INTERVAL_IN_DEBUG_VERSION);
                dmpClient.setProperties(
                        HASetParam.FINGER_PRINT_CONTENT,
                        DEBUG_VERSION_FINGER_PRINT_CONTENT);
            }
        }



        private boolean isDebugVersion()
        {
            // The check is a case-sensitive substring match, so any version string containing
            // "debug" or "prerelease" counts.
            String version = DmpFactory.getHAPlayerVersion();
            
            return version.contains("debug") || version.contains("prerelease");
        }



        // 关闭时间刷新定时器
        private void stopTimeTick()
        {
            // shutdown() stops further periodic runs, and clearing the field lets a later
            // startTimeTick build a fresh executor.
            if (timeTickExecutor != null)
            {
                DmpLog.i(TAG, "stop download time tick");
                timeTickExecutor.shutdown();
                timeTickExecutor = null;
            }
        }



        // 启动显示刷新定时器
        private void startTimeTick()
        {
            // The null check makes repeated calls no-ops, so only one periodic task ever runs per
            // executor.
            if (timeTickExecutor == null)
            {
                timeTickExecutor = Executors.newSingleThreadScheduledExecutor();
                timeTickExecutor.scheduleAtFixedRate(new Runnable()
                {
                    public void run()
                    {
                        // The executor keeps firing before createWindow and after tickRunning is
                        // cleared; it just posts nothing.
                        if (tickRunning)
                        {
                            handler.sendEmptyMessage(MSG_LOOP);
                        }
                    }
                }, DISPLAY_INTERVAL, DISPLAY_INTERVAL, TimeUnit.MILLISECONDS);
            }
        }



        /**
         * Only the flags change here: enabling creates no window until createWindow, and disabling
         * stops the per-loop updates but leaves an existing window in place.
         */
        public void setWindowEnabled(WindowType type, boolean enable)

        {
            switch (type)
            {
                case FINGER_PRINT:
                    fingerPrintEnabled = enable;
                    break;
                case SUBTITLE:
                	subtitleEnabled = enable;
                default:
                    break;
            }
        }



        /**
         * 创建防录屏字符串对象
         * 
         * @param view 播放画面载体
         */
        protected void createFingerPrintWindow(View view)
        {
            // The old fingerprint is hidden and dropped first so only one overlay is attached to
            // the view.
            HAFingerPrint fp = fingerPrint;
            if (fp != null)
            {
                fp.hide();
                fingerPrint = null;
            }

            // The style and parameters are built once and reused by every later fingerprint, so
            // values stored in them carry over when the window is recreated.
            if (fingerPrintStyle == null)
            {
                fingerPrintStyle = new HAMessageStyle(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            if (fingerPrintPara == null)
            {
            	fingerPrintPara = new FingerPrintPara();
            }

            fingerPrint =
                    new HAFingerPrint(view.getContext(), view, fingerPrintStyle,fingerPrintPara);
            fingerPrint.create();
            Log.i(TAG, "createFingerPrintPopupWindow :" + fingerPrint);

        }



        public void release()
        {
            Log.i(TAG, "release");
            // The flag is cleared before the executor stops so a tick that is already running
            // posts nothing, and removeMessages then discards loops that were already queued.
            tickRunning = false;
            stopTimeTick();
            handler.removeMessages(MSG_LOOP);
        }



        /**
         * 更新当前的字幕文本
         */
        protected void updateSubtitle()
        {
            Log.i(TAG, "updateSubtitle()!");
            // subtitleWindow exists only after createSubtitleWindow, so this does nothing until a
            // subtitle window has been created.
            if (subtitleWindow != null && dmpClient!=null)
            {
                Integer playType = (Integer) dmpClient.getProperties(HAGetParam.PLAY_TYPE);
                if (null == playType)
                {
                	Log.e(TAG, "get PLAY_TYPE failed ,got param object is null");
                	return;
                }
                // Play type 0 uses the current position from the client, widened from int to Long;
                // any other type reads the absolute playing time property and casts it to Long.
                Long time = (playType == 0 ? Long.valueOf(dmpClient.getCurrentPosition()) : (Long) dmpClient.getProperties(HAGetParam.PLAYING_ABSOLUTE_TIME));
                Log.i(TAG, "updateSubtitle() 1!");
                subtitleWindow.update(time);
            }
        }

        
        /**
         * 获取获取SQM的参数
         */
        protected void updateSQMParams()
        {
        	// Both counters grow by the player tick once per loop; with a tick of 100 the download
        	// counter reaches 10000 on the hundredth loop.
        	sqmCycleTick += PlayerLogic.getPlayerSysTick();
        	downloadTick += PlayerLogic.getPlayerSysTick();
        	// If the state cannot be read, nothing below runs and the counters are not reset, so
        	// they keep growing until a later read succeeds.
        	Integer param = (Integer) dmpClient.getProperties(HAGetParam.PRESENT_STATE);
        	if (param != null) {
        		// Time counts as playing only in state 3 and only while the client's start flag is
        		// set, which pause and suspend clear.
        		if (3 == param && dmpClient.isStarted()) {
        			playingTime += PlayerLogic.getPlayerSysTick();
        		}
        		// The cycle closes once the running sum reaches SQM_PARA_CYCLE, also after a loop
        		// that could not read the state; with a tick of 100 this report fires on every
        		// tenth loop, about once a second.
        		if (sqmCycleTick >= SQM_PARA_CYCLE) {
            		Integer bitRate = (Integer) dmpClient.getProperties(HAGetParam.PLAY_BITRATE);
            		if (bitRate != null) {
            			// The playing time accumulated since the last cycle goes in seconds, and a
            			// cycle that ends in state 4 counts as buffered throughout.
            			SQMManager.notifyPlayStatus(bitRate, playingTime / 1000, 4 == param ? SQM_PARA_CYCLE : 0);
            		}
            		// The counters are reset even when the bitrate read failed, so that cycle's
            		// report is dropped and not carried forward.
            		sqmCycleTick = 0;
            		playingTime = 0;
            	}
        		
        		//下载速率获取
        		if (downloadTick >= 10000) {
        			Integer downloadSpeed = (Integer) dmpClient.getProperties(HAGetParam.DOWNLOAD_SPEED);
        			if (downloadSpeed != null) {
        				SQMManager.updataDownloadSpeed(downloadSpeed);
        			}
        			
        			downloadTick = 0;
        		} 
        		
        	}
        }
        
        /**
         * 设置防录屏文本参数
         */
        public void setFingerPrintProperties(HASetParam key, Object value)
        {
            // DmpClient passes every key here, not only fingerprint keys, and nothing is stored
            // when no fingerprint exists yet.
            Log.i(TAG, "setFingerPrintsetProperties:" + fingerPrint);
            HAFingerPrint fp = fingerPrint;
            if (fp != null)
            {
                fp.setProperties(key, value);

            }
        }



        /**
         * 创建播放窗口
         */
        public void createWindow(View view)
        {
            Log.i(TAG, "createWindow");
            // A null view returns before tickRunning is set, so the loop stays idle.
            if (null == view)
            {
                Log.e(TAG, "createWindow failed .because view is null");
                return;
            }
            
            // The flag is set before the windows are built, so posting begins even if both
            // overlays are disabled.
            tickRunning = true;
            if (fingerPrintEnabled)
            {
                createFingerPrintWindow(view);
            }

            if (subtitleEnabled)
            {
                createSubtitleWindow(view);
            }

        }



        /**
         * 创建字幕
         */
        protected void createSubtitleWindow(View view)
        {
            Log.i(TAG, "createSubtitleWindow:");
            // The previous popup is dismissed so a second call to createWindow does not stack
            // popups on the view.
            SubtitlePopupWindow win = subtitleWindow;
            if (win != null)
            {
                win.dismiss();
                subtitleWindow = null;
            }
            // Unlike the fingerprint style, a new subtitle style is built for every window.
            HAMessageStyle style = new HAMessageStyle(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            subtitleWindow = new SubtitlePopupWindow(view.getContext(), view, style);
            // This also shows the fingerprint if one exists, not only the new subtitle.
            resumeDisplay();
        }



        /**
         * 暂停防录屏字符串
         */
        public void pauseDisplay()
        {
            // Only the fingerprint is hidden; the subtitle popup stays visible.
            HAFingerPrint fp = fingerPrint;
            if (fp != null)
            {
                fp.hide();
            }
        }



        /**
         * 恢复防录屏字符串和字幕显示
         */
        public void resumeDisplay()
        {
            HAFingerPrint fp = fingerPrint;
            if (fp != null)
            {
                fp.show();
            }
            SubtitlePopupWindow win = subtitleWindow;
            if (win != null)
            {
                win.show();

            }
        }



        /**
         * @param obj 字幕文本对象
         */
        public void onSubtitle(Parcelable[] obj)
        {
            if (subtitleWindow != null)
            {
                // Each entry is cast to PESubtitle, so the array must hold only PESubtitle
                // objects.
                PESubtitle[] subtitle = new PESubtitle[obj.length];
                for (int i = 0; i < obj.length; i++)
                {
                    subtitle[i] = (PESubtitle) obj[i];

                }
                // Only the first subtitle is shown; the rest of the array is ignored and an empty
                // array only logs.
                if (subtitle.length > 0)
                {
                    PESubtitle sub = subtitle[0];
                    subtitleWindow.setSubtitle(sub);
                }
                else
                {
                    Log.i(TAG, "onPEPlayerSubtitle: 0 ");
                }
            }
            else
            {
                Log.i(TAG, "onPEPlayerSubtitle: subtitlewindow is null ");
            }
        }

    }
