/*
 * Turns player callbacks into SQM reports. Each callback updates the inherited playStatus, the
 * pause and seek timers and the flags, then hands counts and durations to SQMUtils and reports
 * named play events and period results through the inherited reportPlayEvent and
 * reportPeriodResult. setHelper and setPlayHelper are expected before playback: onOpen starts a
 * session, onPlayStarting handles the first start, and onError or beforeRelease end it.
 * pauseStartTime and seekStartTime are shared timers where 0 means none is running, and
 * isReportBufferEvent gates buffer events, switched off while a seek or bitrate switch is under
 * way.
 */
package com.huawei.ott.sqm;

import android.text.TextUtils;

import com.huawei.ott.sqm.helper.SQMHelper;
import com.huawei.ott.sqm.helper.SQMPlayHelper;
import com.huawei.ott.sqm.utils.CommonUtils;
import com.huawei.ott.sqm.utils.OTTSQMLog;

/**
 * class for implementing the interface of SQMMediaService
 *
 */
public class SQMMediaReporter extends PlaybackReporter implements SQMMediaService
{
    /**
     * log tag
     */
    private static final String TAG = SQMMediaService.class.getSimpleName();
    
    /**
     * is playing first time
     */
    private boolean isFirstPlaying;
    
    /**
     * start pause time, used to calc pause duration
     */
    private long pauseStartTime = 0 ;
    
    /**
     * start seek time, used to calc seek duration
     */
    private long seekStartTime = 0;
    
    /**
     * is player error
     */
    private boolean isPlayError = false;
    
    /**
     * is reporting buffer event
     */
    private boolean isReportBufferEvent = false;
    
    /**
     * is buffering
     */
    private boolean isBuffering = false;
    
    
    /**
     * current application is in background
     */
    private boolean isInBackground = false;
    
    /**
     * before releasing
     */
    @Override
    public void beforeRelease()
    {
        OTTSQMLog.debug(TAG, "[beforeRelease] isPlayError="+isPlayError);
        // A nonzero pauseStartTime means the player is released while paused, so the open pause is
        // counted here; e.g. a pause at 10000 and release at 13500 adds 3500 ms and one pause.
        if(pauseStartTime > 0)
        {
            long curTime = System.currentTimeMillis();
            long pauseDuration = curTime - pauseStartTime;
            SQMUtils.setPauseCount();
            SQMUtils.setPauseDuration(pauseDuration);
            pauseStartTime = 0;
            
            OTTSQMLog.debug(TAG, "[beforeRelease] pauseDuration="+pauseDuration);
        }
        
        // -1 marks the session as ended, the same value onError sets.
        playStatus = -1;
       
        // After an error, onError has already reported playEnd and period result 2, so the end
        // report is skipped here.
        if(!isPlayError)
        {
            isPlayError = false;
            long playTime = getElapsedMillis();
            int playResult = 0;
            reportPlayEvent("playEnd", playTime);
            
            // The result stays 0 when playback never started (isFirstPlaying is still true from
            // onOpen); otherwise it is 5 when released mid-buffering and 4 for a normal end.
            if(!isFirstPlaying)
            {
                playResult = isBuffering ? 5 : 4;
            }
            
            reportPeriodResult(playResult, null);
        }
    }
    
    
    /**
     * call when bufffering update
     * @param progress int
     */
    @Override
    public void onBufferingUpdate(int progress)
    {
        OTTSQMLog.debug(TAG, "[onBufferingUpdate] progress="+progress);
        //Report event to OM
        if(isReportBufferEvent)
        {
            // Only runs once the first start, a seek completion or a switch completion has enabled
            // buffer events.
            long playTime = getElapsedMillis();
            
            // isBuffering makes each stall report bufferStart once. A single call with progress
            // 100 while not buffering reports both bufferStart and bufferEnd with the same play
            // time.
            if(!isBuffering)
            {
                isBuffering = true;
                reportPlayEvent("bufferStart", playTime);
            }
            
            if(progress == 100)
            {
                isBuffering = false;
                reportPlayEvent("bufferEnd", playTime);
            }
        }
        
        //Calc segment by helper
        handleBuffering(progress);
    }

    
    /**
     * call when completion
     */
    @Override
    public void onCompletion()
    {
        // Only checks registration; completion itself reports nothing.
        if(!SQMUtils.isSqmRegisteSuccess())
        {
            OTTSQMLog.debug(TAG, "[onCompletion] SQM is not registered.");
            return;
        }
    }
    
    /**
     * call when error
     * @param errorType int
     * @param errorCode int
     * @param message String 
     */
    @Override
    public void onError(int errorType, int errorCode, String message)
    {
        OTTSQMLog.debug(TAG, "[onError] errorType="+errorType+", errorCode=" + errorCode);
        
        // Set before the helper check, so even with no play helper the later beforeRelease will
        // not report a second end.
        isPlayError = true;
        playStatus = -1;
        
        if(playHelper == null)
        {
            OTTSQMLog.debug(TAG, "[onError] SQMPlayHelper is null.");
            return;
        }
        
        long playTime = getElapsedMillis();
        reportPlayEvent("playEnd", playTime);
        
        // An empty message becomes "type-code", e.g. errorType 3 and errorCode 404 give "3-404",
        // while the error code passed to playError joins them without a separator as "3404".
        if(TextUtils.isEmpty(message))
        {
            message = new StringBuilder(String.valueOf(errorType)).append("-").append(errorCode).toString();
        }
        
        //Report error event
        SQMUtils.playError(CommonUtils.convertErrorEventType(errorType),
                            new StringBuilder(String.valueOf(errorType)).append(errorCode).toString(),
                            playHelper.getPlayURL(),
                            playHelper.getPlayType(),
                            message);
        //Report period result
        int playResult = 2;
        // Period result 2 carries the same "type-code" text whatever message the player gave.
        String errorMessage = new StringBuilder(String.valueOf(errorType)).append("-").append(errorCode).toString();
        reportPeriodResult(playResult, errorMessage);   
    }
    
    /**
     * call when receiving an info event from the player
     * @param eventCode int
     * @param extra int
     */
    @Override
    public void onInfoEvent(int eventCode, int extra)
    {
        if(!SQMUtils.isSqmRegisteSuccess())
        {
            OTTSQMLog.debug(TAG, "[onInfoEvent] SQM is not registered.");
            return;
        }
        
        OTTSQMLog.debug(TAG, "[onInfoEvent] infoCode="+eventCode+", extra="+extra);
    }

    /**
     * call when opening
     */
    @Override
    public void onOpen()
    {
        // Resets the per-session flags so a reused reporter starts fresh; startTime is also handed
        // to SQMUtils as the open time.
        isFirstPlaying = true;
        isPlayError = false;
        startTime = System.currentTimeMillis(); 
        OTTSQMLog.debug(TAG, "[onOpen] openTime="+startTime);
        SQMUtils.setOpenTime(startTime);
        reportPlayEvent("Open", 0);
        // Period result 1 marks the open.
        reportPeriodResult(1, null);
    }
    
    /**
     * call when pause
     */
    @Override
    public void onPause()
    {
        // Checked at pause time so onResume can tell a background pause from a user pause;
        // backgrounding also clears the stall flag.
        isInBackground = CommonUtils.applicationIsBackground(SQMUtils.getApplication());
        
        if(isInBackground)
        {
            isStalling = false;
        }
        
        playStatus = 11; // pause.
        SQMUtils.setPlayStatus(playStatus);
        // Starts the pause timer that onResume, onSeekStart or beforeRelease closes.
        pauseStartTime = System.currentTimeMillis();
        OTTSQMLog.debug(TAG, "[onPause] playStatus="+playStatus+", startPauseTime=" + pauseStartTime+", isStalling="+isStalling);
        reportPlayEvent("pause", getElapsedMillis());
    }
    
    /**
     * call when playing starting
     */
    @Override
    public void onPlayStarting()
    {
        // Returning here leaves isFirstPlaying true, so a later call can still run the first-start
        // logic.
        if(playHelper == null)
        {
            OTTSQMLog.debug(TAG, "[onPlayStarting] SQMPlayHelper is null.");
            return;
        }
        
        OTTSQMLog.debug(TAG, "[onPlayStarting] isFirstPlaying="+this.isFirstPlaying);
  
        if (isFirstPlaying)
        {
            // Runs only on the first start after onOpen; clearing isFirstPlaying keeps later
            // starts from re-reporting playStart and lets switch events through.
            isReportBufferEvent = true;
            isFirstPlaying = false;
            calcInitDownloadSpeed(System.currentTimeMillis()); 
            recordSwitchBitrate();
            
            setAccessDelay();
            
            // The time from open to first start is reported both as the playStart event and as the
            // media delay.
            long playTime = getElapsedMillis();
            reportPlayEvent("playStart", playTime);
            SQMUtils.setMediaDelayTime(playTime);
            
            // Codec mapping: "H.264" gives 0, "H.265" gives 1, any other name gives 2, and an
            // empty or null codec gives 0.
            int videoEncode = 1;
            String encode = playHelper.getVideoCodec();
            
            if(!TextUtils.isEmpty(encode))
            {
                if("H.264".equals(encode)) 
                {
                    videoEncode = 0;
                }
                else if("H.265".equals(encode)) 
                {
                    videoEncode = 1;
                }
                else
                {
                    videoEncode = 2;
                }
            }
            else
            {
                // an empty video codec is reported as 0
                videoEncode = 0;
            }
            // The first two arguments are fixed at 0; codec, height and width come from the play
            // helper.
            SQMUtils.registUvMos(0, 0, videoEncode
                                 ,playHelper.getVideoResolutionHeight()
                                 ,playHelper.getVideoResolutionWidth());   
            
            // Status 2 is set only for the segment calculation below, then replaced by 0
            // (playing).
            playStatus = 2;
            SQMUtils.setPlayStatus( playStatus );
            OTTSQMLog.debug(TAG, "[onPlayStarting] SqmPlayStatus1="+playStatus);
            //Calc segment by helper
            SQMUtils.calcSegment(SQMUtils.getSegmentInfo(0));
            
            playStatus = 0;
            SQMUtils.setPlayStatus( playStatus );
            OTTSQMLog.debug(TAG, "[onPlayStarting] SqmPlayStatus2="+playStatus);
        }
    }
    
    /**
     * call when preparing
     */
    @Override
    public void onPrepared()
    {
        if(!SQMUtils.isSqmRegisteSuccess())
        {
            OTTSQMLog.debug(TAG, "[onPrepared] SQM is not registered.");
            return;
        }
        
    }
    
    /**
     * call when resuming
     */
    @Override
    public void onResume()
    {
        if(!SQMUtils.isSqmRegisteSuccess())
        {
            OTTSQMLog.debug(TAG, "[onResume] SQM is not registered.");
            return;
        }

        long curTime = System.currentTimeMillis();
        
        // Without an open pause only the status and resume event are updated.
        if(pauseStartTime > 0)
        {
            long pauseDuration = curTime - pauseStartTime; //millisecond
            SQMUtils.setPauseDuration(pauseDuration);
            
            // A background pause feeds the background count and duration, a user pause the pause
            // count and total; both feed setPauseDuration. The int casts wrap for pauses over
            // Integer.MAX_VALUE ms.
            if(isInBackground)
            {
                SQMUtils.setBackgroundCount();
                int bgDuration = (int) pauseDuration;
                SQMUtils.setBackgroundDuration(bgDuration);
            }
            else
            {
                SQMUtils.setPauseCount();
                int totalDuration = (int) pauseDuration;
                SQMUtils.setTotalPauseDuration(totalDuration);
            }
            
            // Resetting the timer keeps beforeRelease or onSeekStart from counting the same pause
            // again.
            pauseStartTime = 0;
            OTTSQMLog.debug(TAG, "[onResume] pauseDuration="+pauseDuration);
        }
        
        playStatus = 0; //playing.
        SQMUtils.setPlayStatus(playStatus);
        OTTSQMLog.debug(TAG, "[onResume] playStatus="+playStatus);
        reportPlayEvent("resume", getElapsedMillis());
    }
    
    /**
     * call when seeking complete
     */
    @Override
    public void onSeekComplete()
    {
        // Re-enables buffer events that onSeekStart turned off.
        isReportBufferEvent = true;
        playStatus = 8; // seek complete.

        long curTime = System.currentTimeMillis();
        
        // Zero means no seek start was seen, so nothing is counted; e.g. a start at 5000 and
        // completion at 5800 counts one seek of 800 ms.
        if(seekStartTime > 0)
        {
            long seekDuration = curTime - seekStartTime;
            SQMUtils.setSeekCount();
            SQMUtils.setSeekDuration((int)seekDuration);
            seekStartTime = 0 ;
            
            OTTSQMLog.debug(TAG, "[onSeekComplete] seekDuration="+seekDuration);
        }
        
        SQMUtils.setPlayStatus(playStatus);
        OTTSQMLog.debug(TAG, "[onSeekComplete] playStatus="+playStatus);
        reportPlayEvent("seekEnd", getElapsedMillis());
        //Calc segment by helper
        SQMUtils.calcSegment(SQMUtils.getSegmentInfo(0));
        // Status 8 was only for the segment calculation; playback is back to 0.
        playStatus = 0; //playing.
        SQMUtils.setPlayStatus(playStatus);
        OTTSQMLog.debug(TAG, "[onSeekComplete] playStatus="+playStatus);
    }

    /**
     * call when starting seeking 
     */
    @Override
    public void onSeekStart()
    {
        // Buffering caused by the seek is not reported as bufferStart/bufferEnd until
        // onSeekComplete re-enables it, though handleBuffering still runs.
        isStalling = false;
        isReportBufferEvent = false;
        playStatus = 6;
        seekStartTime = System.currentTimeMillis();
        
        // A seek from pause closes the pause here as a user pause, and resetting the timer stops
        // onResume from counting it again.
        if (pauseStartTime > 0)
        {
            long pauseDuration = seekStartTime - pauseStartTime;
            SQMUtils.setPauseCount();
            SQMUtils.setPauseDuration(pauseDuration);
            int totalPause = (int) pauseDuration;
            SQMUtils.setTotalPauseDuration(totalPause);
            pauseStartTime = 0;
            OTTSQMLog.debug(TAG, "[onSeekStart] pauseDuration="+pauseDuration);
        }
        
        SQMUtils.setPlayStatus(playStatus);
        OTTSQMLog.debug(TAG, "[onSeekStart] playStatus="+playStatus+", isStalling="+isStalling);
        reportPlayEvent("seekStart", getElapsedMillis());
        //Calc segment by helper
        SQMUtils.calcSegment(SQMUtils.getSegmentInfo(0));
        // Status 6 covered the segment calculation; 7 holds until the seek completes.
        playStatus = 7; //start seeking
        SQMUtils.setPlayStatus(playStatus);
        OTTSQMLog.debug(TAG, "[onSeekStart] playStatus="+playStatus);
    }

    /**
     * call when switch bit rate complete
     */
    @Override
    public void onSwitchBitrateComplete()
    {
        if(!SQMUtils.isSqmRegisteSuccess())
        {
            OTTSQMLog.debug(TAG, "[onSwitchBitrateComplete] SQM is not registered.");
            return;
        }
        // 首次不会发生切换
        if(!isFirstPlaying)
        {
            // Only after the first start; re-enables buffer events turned off by
            // onSwitchBitrateStart and records the new bitrate.
            isReportBufferEvent = true;
            
            long playTime = getElapsedMillis();
            reportPlayEvent("switchEnd", playTime);

            recordSwitchBitrate();
        }
    }
    
    
    /**
     * call when switch bit rate start
     */
    @Override
    public void onSwitchBitrateStart()
    {
        if(!SQMUtils.isSqmRegisteSuccess())
        {
            OTTSQMLog.debug(TAG, "[onSwitchBitrateStart] SQM is not registered.");
            return;
        }
        // 首次不会发生切换
        if(!isFirstPlaying)
        {
            // Like onSeekStart, stops buffering during the switch from being reported as a stall.
            isStalling = false;
            isReportBufferEvent = false;
            long playTime = getElapsedMillis();
            OTTSQMLog.debug(TAG, "[onSwitchBitrateStart] isReportBufferEvent="+isReportBufferEvent+", isStalling="+isStalling);
            reportPlayEvent("switchStart", playTime);
        }
    }

    /**
     * set SQM helper, setter
     * @param helper SQMHelper
     */
    public void setHelper(SQMHelper helper)
    {
        // Stored both in the inherited field and in SQMUtils so both use the same helper instance.
        sqmHelper = helper;
        SQMUtils.setSQMHelper(helper);
    }

    /**
     * set SQM play helper, setter
     * @param helper SQMPlayHelper
     */
    public void setPlayHelper(SQMPlayHelper helper)
    {
        // Stored both here and in SQMUtils, which onError and onPlayStarting rely on through
        // playHelper.
        playHelper = helper;
        SQMUtils.setSQMPlayHelper(helper);
    }

}
