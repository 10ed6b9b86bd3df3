/*
 * Collects playback quality measurements for one play session and passes them to SQMUtils: a
 * period result, a log of bitrate switches, the initial buffering delay and download speed, the
 * access delay, play events tagged with a media position, and stall counts. Elapsed times are
 * measured from startTime, so the caller must set it when playback starts. playHelper supplies the
 * player data, and each method that reads it returns early when it is null. handleBuffering runs
 * playStatus as a small state machine driven by buffering percentages, and it times each stall
 * from when it enters status 4 until the buffer is back at 100.
 */
package com.huawei.ott.sqm;

import com.huawei.ott.sqm.bean.PeriodReportBean;
import com.huawei.ott.sqm.bean.SQMDataPick;
import com.huawei.ott.sqm.bean.SegmentInfo;
import com.huawei.ott.sqm.helper.SQMHelper;
import com.huawei.ott.sqm.helper.SQMPlayHelper;
import com.huawei.ott.sqm.utils.OTTSQMLog;

class PlaybackReporter {
    private static final String logTag = "PlaybackReporter";

    /**
     * Source of all player readings; every method that uses it checks it for null first and then
     * does nothing, apart from a debug log.
     */
    protected SQMPlayHelper playHelper;
    protected SQMHelper sqmHelper;
    /**
     * Session start in milliseconds from System.currentTimeMillis; while it stays 0,
     * getElapsedMillis returns the whole epoch time and setAccessDelay returns firstPackageTime
     * itself.
     */
    protected long startTime = 0;
    /**
     * -1 means no buffering update has been seen yet, so the next handleBuffering call only sets
     * the first state (1 or 0) and never records a stall.
     */
    protected int playStatus = -1;

    /**
     * Set by a "playEnd" event and cleared by "Open", so only one playEnd is reported per session.
     */
    private boolean playEnded = false;
    /**
     * Gates whether a finished stall is counted; handleBuffering sets it back to true after every
     * stall, so subclasses can only suppress the stall in progress.
     */
    protected boolean isStalling = true;
    /**
     * 0 means no stall is being timed; set once when status 0 drops below 100 percent.
     */
    private long stallStartTime = 0;

    protected void reportPeriodResult(int resultCode, String errorDesc) {
        OTTSQMLog.debug(logTag, "[periodReportSQM] report result=" + resultCode);

        // The result and error text are set before fillPeriodReportBean runs, and the bean is sent
        // only after it has been filled.
        PeriodReportBean bean = new PeriodReportBean();
        bean.setResult(resultCode);
        bean.setErrorDesc(errorDesc);
        SQMUtils.fillPeriodReportBean(bean, false);

        SQMUtils.periodReportSQM(bean);
    }

    /* switch bitrate event */
    protected void recordSwitchBitrate() {
        if (playHelper == null) {
            OTTSQMLog.debug(logTag, "[setSwitchBitrateEvent] SQMPlayHelper is null.");
            return;
        }

        // The log is a ';'-separated list of "seconds,bitrate/1024" pairs; the first entry always
        // has time 0. For example, 2048000 and then 1024000 at 35 s gives "0,2000;35,1000"
        // (integer division).
        StringBuffer switchBitrateEvent = SQMUtils.getSwitchBitrateEvent();
        if (switchBitrateEvent == null) {
            switchBitrateEvent = new StringBuffer();
        }

        int playBitrate = playHelper.getPlayBitrate();
        // A zero bitrate adds nothing and leaves the stored log untouched.
        if (playBitrate == 0) {
            OTTSQMLog.debug(logTag, "[setSwitchBitrateEvent] playBitrate is 0.");
            return;
        }

        if (switchBitrateEvent.length() == 0) {
            switchBitrateEvent.append("0," + playBitrate / 1024);
        } else {
            long eventTime = getSwitchEventTime();
            OTTSQMLog.debug(logTag, "[setSwitchBitrateEvent] eventTime=" + eventTime + ", playBitrate="
                    + playBitrate);
            // A switch whose time rounds to 0 seconds is dropped, but the log is still stored
            // again below.
            if (eventTime > 0) {
                switchBitrateEvent.append(";" + eventTime + "," + playBitrate / 1024);
            }
        }
        SQMUtils.setSwitchBitrateEvent(switchBitrateEvent);
    }

    protected long getSwitchEventTime() {
        if (playHelper == null) {
            OTTSQMLog.debug(logTag, "[switchBitrateEventTime] SQMPlayHelper is null.");
            return 0;
        }

        long eventTime = 0;
        // For play types 1 and 7, and for type 2 when isPlayingBTV is true, the time is wall-clock
        // time since startTime. Every other case uses the player position. Either way the result
        // is truncated to whole seconds, so 12999 ms gives 12.
        switch (playHelper.getPlayType()) {
            case 1:
                eventTime = getElapsedMillis();
                break;
            case 2:
                if (playHelper.isPlayingBTV()) {
                    eventTime = getElapsedMillis();
                } else {
                    eventTime = playHelper.getCurrentPosition();
                }
                break;
            case 7:
                eventTime = getElapsedMillis();
                break;
            default:
                eventTime = playHelper.getCurrentPosition();
                break;
        }
        return eventTime / 1000;
    }

    protected long getElapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    protected int getMediaTime() {
        int eventTime = 0;
        if (playHelper == null) {
            OTTSQMLog.debug(logTag, "[getMediaTime] SQMPlayHelper is null.");
            return 0;
        }
        // This uses the same case split as getSwitchEventTime, but here the elapsed-time cases
        // report 0 instead of a clock value.
        switch (playHelper.getPlayType()) {
            case 1:
            case 7:
                break;
            case 2:
                if (!playHelper.isPlayingBTV()) {
                    eventTime = playHelper.getCurrentPosition();
                }
                break;
            default:
                eventTime = playHelper.getCurrentPosition();
                break;
        }
        return eventTime / 1000;
    }

    // get the download speed of init buffer
    protected void calcInitDownloadSpeed(long nowTime) {
        if (playHelper == null) {
            OTTSQMLog.debug(logTag, "[calcInitDownloadSpeed] SQMPlayHelper is null.");
            return;
        }

        long firstPackageTime = playHelper.getFirstPackageTime();
        // A zero first-package time means no data has arrived yet, so nothing is stored.
        if (firstPackageTime == 0) {
            return;
        }

        int initBufferDelay = (int) (nowTime - firstPackageTime);
        int downloadSize = playHelper.getDownloadSize();
        OTTSQMLog.debug(logTag, "[calcInitDownloadSpeed] firstPackageTime=" + firstPackageTime
                + ", downloadSize=" + downloadSize);
        // Speed is ceil(size / 1024 / delay * 1000). For example, 512000 over 2000 gives ceil(500
        // / 2000 * 1000) = 250. Floating-point math keeps the fraction until ceil rounds it up.
        int initDownloadSpeed = (int) Math
                .ceil((downloadSize * 1.0) / 1024.0 / initBufferDelay * 1000.0);

        SQMUtils.setInitBufferDelay(initBufferDelay);
        SQMUtils.setInitDownloadSpeed(initDownloadSpeed);

        OTTSQMLog.debug(logTag, "[calcInitDownloadSpeed] initBufferDelay=" + initBufferDelay
                + ", initDownloadSpeed=" + initDownloadSpeed);
    }

    protected void setAccessDelay() {
        if (playHelper == null) {
            OTTSQMLog.debug(logTag, "[setAccessDelay] SQMPlayHelper is null.");
            return;
        }

        long firstPackageTime = playHelper.getFirstPackageTime();
        if (firstPackageTime == 0) {
            OTTSQMLog.debug(logTag, "[setAccessDelay] firstPackageTime = 0.");
            return;
        }

        // Time from session start to the first package, narrowed to int.
        int accessDelay = (int) (firstPackageTime - startTime);
        SQMUtils.setAccessDelay(accessDelay);

        OTTSQMLog.debug(logTag, "[setAccessDelay] firstPackageTime=" + firstPackageTime
                + ", accessDelay=" + accessDelay);
    }

    /* play event */
    protected void reportPlayEvent(String event, long eventTime) {
        // Needs a non-null event, because equals is called on it; a repeated "playEnd" after the
        // first one is silently dropped.
        if (playEnded && event.equals("playEnd")) {
            return;
        }

        int mediaTime = 0;
        // "Open" always reports media time 0 and re-arms the playEnd report; every other event
        // reads the current media time.
        if (!event.equals("Open")) {
            mediaTime = getMediaTime();
        } else {
            playEnded = false;
        }

        if (event.equals("playEnd")) {
            playEnded = true;
        }

        SQMUtils.playEvent(event, eventTime, mediaTime);

        OTTSQMLog.debug(logTag, "[reportPlayEvent] event=" + event + ", eventTime=" + eventTime
                + ", mediaTime=" + mediaTime);
    }

    protected void handleBuffering(int bufferingPercent) {
        // Transitions: -1 goes to 1 when below 100, or to 0 when at 100; 1 goes to 0 at 100; 0
        // below 100 starts a stall and ends in 4; 4 at 100 closes the stall and returns to 0. Any
        // other pair, such as 1 below 100, changes nothing.
        if (playStatus == -1) {
            stallStartTime = 0;
            if (bufferingPercent < 100) {
                playStatus = 1;
                SQMUtils.setPlayStatus(playStatus);
            } else {
                playStatus = 0;
                SQMUtils.setPlayStatus(playStatus);
            }
            OTTSQMLog.debug(logTag, "[handleBuffering] SqmPlayStatus1=" + playStatus);
        } else if (playStatus == 1 && bufferingPercent == 100) {
            playStatus = 0;
            SQMUtils.setPlayStatus(playStatus);
            OTTSQMLog.debug(logTag, "[handleBuffering] SqmPlayStatus2=" + playStatus);
        } else if (playStatus == 0 && bufferingPercent < 100) {
            if (stallStartTime == 0) {
                stallStartTime = System.currentTimeMillis();
            }

            OTTSQMLog.debug(logTag, "[handleBuffering] startStallingTime=" + stallStartTime);

            // Status 3 is passed to SQMUtils before calcSegment runs on segment 0 and is replaced
            // by 4 right after, so this order must be kept.
            playStatus = 3;
            SQMUtils.setPlayStatus(playStatus);

            /* record segment info */
            SegmentInfo preSegment = SQMUtils.getSegmentInfo(0);
            SQMUtils.calcSegment(preSegment);

            playStatus = 4;
            SQMUtils.setPlayStatus(playStatus);

            OTTSQMLog.debug(logTag, "[handleBuffering] SqmPlayStatus3=" + playStatus);
        } else if (playStatus == 4 && bufferingPercent == 100) {
            SQMDataPick sqmDataPick = SQMUtils.getSqmDataPick();
            if (sqmDataPick != null) {
                long stallingDuration = System.currentTimeMillis() - stallStartTime;
                OTTSQMLog.debug(logTag, "[handleBuffering] SQMStallingDuration="
                        + stallingDuration + ", isStalling=" + isStalling);
                // Only stalls longer than 200 ms are counted. For example, a stall from t to t+350
                // adds 1 to the count and 350 to the duration, while one lasting 150 ms adds
                // nothing. The timer is reset either way.
                if (200 < stallingDuration && isStalling) {
                    sqmDataPick.setStallingCount(sqmDataPick.getStallingCount() + 1);
                    sqmDataPick.setStallingDuration(sqmDataPick.getStallingDuration()
                            + stallingDuration);
                }
            }

            stallStartTime = 0;
            isStalling = true;
            // Status 5 is set only around the second calcSegment call, then playStatus returns to
            // 0 so the next drop below 100 starts a new stall.
            playStatus = 5;
            SQMUtils.setPlayStatus(playStatus);

            /* end stalling, record segment info */
            SegmentInfo preSegment = SQMUtils.getSegmentInfo(0);
            SQMUtils.calcSegment(preSegment);

            playStatus = 0;
            SQMUtils.setPlayStatus(playStatus);
            OTTSQMLog.debug(logTag, "[handleBuffering] SqmPlayStatus4=" + playStatus);
        }
    }
}
