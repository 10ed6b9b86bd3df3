/*
 * Static facade that sends service-quality measurement commands to a native engine through
 * ClientBinder.executeSqm, passing an integer command code, a sub-key, the handle returned at init
 * and a string payload. sqmInit gets the handle, sets credentials, registers, starts a polling
 * thread that raises mSqmIsWorking and hasInited and fires the callback, and builds the Histogram
 * readers. The player-lifecycle notify methods keep a bitmask state and buffering timestamps.
 * Stalling, download-speed, MOS, redirect and bitrate-switch figures are kept in paired per-play
 * and per-cycle fields that getParamThroughSQM reads and resets. Most report and set methods only
 * log unless mSqmIsWorking is true, so sqmInit must come first, and sqmRelease or sqmClear stop
 * polling and drop the handle.
 */
package com.huawei.sqm;

import android.text.TextUtils;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;
import com.huawei.download.DownloadManager;
import android.util.Pair;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared by every caller. Only getInitState, isSQMInitedOK, sqmClear and
 * sqmRelease are synchronized, and the flags that the polling thread touches are volatile.
 */
public class SQMManager {
    /**
     * Bound when the class loads; sqmInit fetches the instance again before its first native call.
     */
    private static ClientBinder binder = ClientBinder.getInstance(null);
    private static final String TAG = "SQM_MANAGER";
    /**
     * Powers of two, so they combine as bit flags in mPlayerState. INIT and PLAYING are also
     * compared directly against the state code that the polling thread parses from the native
     * engine.
     */
    private static final int UN_INIT = 0;
    private static final int INIT = 1;
    private static final int PLAYING = 2;
    private static final int ERROR = 4;
    private static final int COMPLETE = 8;
    private static final int SEEKING = 16;
    /**
     * Set by sqmInit only when a non-null handle comes back; it gates setParamThroughSQM and
     * nothing else.
     */
    private static boolean isLoaded = false;
    /**
     * Starts false. Every Histogram read receives it, and while it is false the cycle readers also
     * feed their values into the per-play counters.
     */
    private static boolean isPlayFinish;
    /**
     * Bitmask of the flags above, built by the notify methods and decoded by getResult; 0 means
     * released.
     */
    private static int mPlayerState = 0;
    /**
     * Set true only by the polling thread when the native state equals INIT, and cleared by
     * sqmClear and sqmRelease. Most senders check it before calling the engine.
     */
    private static volatile boolean mSqmIsWorking = false;
    /**
     * Handle string returned by command 201 in sqmInit. It is null before init and after release,
     * and most commands pass it back as their third argument.
     */
    private static String sqmHandle = null;
    /**
     * Timestamp set by notifyStartPlay. While it is non-zero, the next notifyBufferFinish clears
     * it and records no stall, so start-up buffering is not counted.
     */
    private static long mSwitchChannelTime;
    /**
     * Start time of the current buffering in milliseconds; 0 means no buffering is being timed.
     */
    private static long mBufferTime;
    /**
     * Each counter below comes in a per-play field and a Cycle field. Reading one resets it to
     * zero and, for native-backed counts, adds the freshly read native value to the other field so
     * both reports include it.
     */
    private static int mRedirectTimes = 0;
    private static int mRedirectTimesCycle = 0;
    private static int mProfileSwitchUp = 0;
    private static int mProfileSwitchUpCycle = 0;
    private static int mProfileSwitchDown = 0;
    private static int mProfileSwitchDownCycle = 0;
    private static int mStallingCount = 0;
    private static int mStallingCountCycle = 0;//周期报告时重置
    /**
     * Running sum of MOS samples and their count; a new Pair replaces it on each update because
     * Pair is immutable.
     */
    private static Pair<Double, Integer> mosAverage = new Pair<Double, Integer>(0.0, 0);
    private static Pair<Double, Integer> mosAverageCycle = new Pair<Double, Integer>(0.0, 0);
    /**
     * Stalling durations in milliseconds, summed from long values by reportEveryBufferTime.
     */
    private static int mStallingDurationCycle = 0;
    private static int mStallingDuration = 0;
    /**
     * Sum of speed samples already divided by 1000, and the number of samples, used for integer
     * averages.
     */
    private static int mDownloadSpeed = 0;
    private static int mDownloadSpeedCycle = 0;//周期上报后重置
    private static int mDownloadNumber = 0;
    private static int mDownloadNumberCycle = 0;//周期上报后重置
    /**
     * Loop condition of the polling thread; clearing it stops the loop at its next check.
     */
    private static volatile boolean needQuery = false;
    /**
     * Set once the native engine reports INIT or PLAYING; sqmRelease only sends the native release
     * command when it is true.
     */
    private static volatile boolean hasInited = false;

    /**
     * Assigned only in sqmInit, so sqmInit must run before any histogram getter or histogram key
     * of getParamThroughSQM is used.
     */
    private static Histogram sQualityHistogram;
    private static Histogram sViewHistogram;
    private static Histogram sInteractionHistogram;
    private static Histogram sDownloadSpeedHistogram;
    private static Histogram sMosHistogram;
    private static Histogram sStallingHistogram;
    private static Histogram sPlayDurationHistogram;
    private static OnInitStateCallBack mCallBack;
    public static final int KARDUN_EVENT_CODE = 1000;

    /**
     * Passes both JSON strings straight to command 231 without the handle and without checking
     * mSqmIsWorking, and returns the engine's raw string.
     */
    public static String calcNetworkPlan(String media_info_jstr, String uvmos_statistics_info_jstr) {
        String uvmos_result = binder.executeSqm(231,
            0, media_info_jstr, uvmos_statistics_info_jstr);
        DmpLog.i(TAG, "media_info_jstr ==" + media_info_jstr + "uvmos_statistics_info_jstr ==" +
            uvmos_statistics_info_jstr + " uvmos_result:" + uvmos_result);
        return uvmos_result;
    }

    /**
     * The segment id is sent as its decimal string; no init check is made.
     */
    public static String calcSegment(long sid, String uvmos_stat_data) {
        String uvmos_result = binder.executeSqm(230,
            0, Long.toString(sid), uvmos_stat_data);
        DmpLog.i(TAG, "uvmos_result:" + uvmos_result);
        return uvmos_result;
    }

    /**
     * Returns a String for the playlist and first-URI keys, an Integer or Long parsed from the
     * native reply for the count keys, and -2 for any other key. A non-numeric reply makes the
     * parse throw NumberFormatException to the caller.
     */
    public static Object getAgmThroughSQM(SQMGetParam type) {
        Object retParam = -2;

        switch (type) {
            case AGM_PLAYLIST_CONTENT: {
                retParam = binder.executeSqm(219, 0, "", "");
            }
                break;
            case AGM_FRIST_TS_URI: {
                retParam = binder.executeSqm(220, 0, "", "");
            }
                break;
            case AGM_REQUEST_TS_ALL_NUMBER: {
                String ret = binder.executeSqm(221, 0, "", "");
                retParam = Integer.parseInt(ret);
            }
                break;
            case AGM_RECEIVED_TS_NUMBER: {
                String ret = binder.executeSqm(222, 0, "", "");
                retParam = Integer.parseInt(ret);
            }
                break;
            case AGM_HTTP_REQUEST_FAILED_NUMBER: {
                String ret = binder.executeSqm(223, 0, "", "");
                retParam = Integer.parseInt(ret);
            }
                break;
            case AGM_RECEIVED_BYTE_NUMBER: {
                String ret = binder.executeSqm(224, 0, "", "");
                retParam = Long.parseLong(ret);
            }
                break;
            default:
                break;
        }

        return retParam;
    }

    /**
     * Integer average of the per-play speed samples, for example samples 1500 and 2600 give 4100 /
     * 2 = 2050. The sum and count are reset together afterwards. With no samples it returns the
     * sum, which is 0 because both fields only ever change together.
     */
    private static int getDownloadSpeedAVG() {
        if (mDownloadNumber == 0) {
            return mDownloadSpeed;
        }
        int downloadSpeedAVG = mDownloadSpeed / mDownloadNumber;
        DmpLog.i(TAG, "mDownloadSpeed==" + mDownloadSpeed + ";  mDownloadNumber===" + mDownloadNumber);
        mDownloadSpeed = 0;
        mDownloadNumber = 0;
        return downloadSpeedAVG;
    }

    /**
     * Same averaging and reset as the per-play version but on the Cycle fields, which
     * updataDownloadSpeed fills independently.
     */
    private static int getDownloadSpeedCycleAVG() {
        DmpLog.i(TAG,
            "mDownloadNumberCycle==" + mDownloadNumberCycle + ";  mDownloadNumberCycle===" + mDownloadNumberCycle);
        if (mDownloadNumberCycle == 0) {
            return mDownloadSpeedCycle;
        }

        int downloadSpeedCycleAVG = mDownloadSpeedCycle / mDownloadNumberCycle;
        mDownloadSpeedCycle = 0;
        mDownloadNumberCycle = 0;
        return downloadSpeedCycleAVG;

    }

    static Thread mThread;

    /**
     * Each call starts a new thread that queries command 232 every 100 ms while needQuery holds.
     * The thread sets the shared flags and calls the callback on its own thread, so the callback
     * must not assume the caller's thread.
     */
    private static synchronized void getInitState() {
        needQuery = true;
        mThread = new Thread(new Runnable() {
            // Holds the last parsed native state; -2 until the first reply.
            int state = -2;

            @Override
            public void run() {
                while (needQuery) {
                    String ret = binder.executeSqm(232,
                        0, sqmHandle, "");
                    // A non-numeric reply throws here and ends the polling thread.
                    state = Integer.parseInt(ret);
                    DmpLog.i(TAG, "sqm state is :" + state);
                    // Only INIT marks the engine as working; a PLAYING reply sets hasInited but
                    // leaves mSqmIsWorking unchanged.
                    if (state == INIT) {
                        mSqmIsWorking = true;
                    }

                    // When a callback is registered it is called once with the state and the loop
                    // exits. Without one, polling goes on until needQuery is cleared.
                    if (state == PLAYING || state == INIT) {
                        hasInited = true;
                        if (null != mCallBack) {
                            mCallBack.initCallBack(state);
                            DmpLog.i(TAG, "call back the init state code is :" + state);
                            state = -1;
                            break;
                        } else {
                            DmpLog.i(TAG, "OnInitStateCallBack is null");
                            continue;
                        }
                    }
                    // An interrupt is logged and polling continues, so only needQuery stops the
                    // loop.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        DmpLog.e(TAG, e);
                    }

                }
            }
        });

        mThread.start();
    }

    /**
     * Delegates to the interaction histogram; isCycle picks the periodic or the per-play view.
     */
    public static String getInteractionHistogram(boolean isCycle) {
        return sInteractionHistogram.getHistogram(isPlayFinish, isCycle);
    }

    /**
     * Every call fetches the current MOS value (command 235, sub-key 26) and adds it to both
     * accumulators. It then returns the average of the requested accumulator and resets only that
     * one. Example: cycle samples 3.5 and 4.1 plus a fetched 4.4 give 12.0 / 3 = 4.0.
     */
    private static double getMosAvg(boolean isCycle) {
        final String value = binder.executeSqm(235,
            26, sqmHandle, String.valueOf(0));
        DmpLog.i(TAG, "getMosAvg isCycle:" + isCycle + " value:" + value);

        // Only the exact string "0.0" and null are skipped as no sample; any other text goes to
        // parseDouble.
        if (value != null && !value.equals("0.0")) {
            double dvalue = Double.parseDouble(value);
            mosAverage =
                new Pair<Double, Integer>(mosAverage.first + dvalue, mosAverage.second + 1);
            mosAverageCycle =
                new Pair<Double, Integer>(mosAverageCycle.first + dvalue, mosAverageCycle.second + 1);
        }
        double ret = 0.0;
        if (isCycle) {
            // Without samples the average stays 0.0 instead of dividing by zero.
            if (mosAverageCycle.second > 0) {
                ret = mosAverageCycle.first / mosAverageCycle.second;
            }
            mosAverageCycle = new Pair<Double, Integer>(0.0, 0);
        } else {
            if (mosAverage.second > 0) {
                ret = mosAverage.first / mosAverage.second;
            }
            mosAverage = new Pair<Double, Integer>(0.0, 0);
        }
        DmpLog.i(TAG, "getMosAvg isCycle:" + isCycle + " ret:" + ret);
        return ret;
    }

    /**
     * Returns -2 until the polling thread has set mSqmIsWorking. The type of the result depends on
     * the key: a raw String, a parsed Integer, a histogram String, an int counter or a Double MOS
     * average. Callers cast it accordingly, as reportFrozenPictureEvent does with Integer.
     */
    public static Object getParamThroughSQM(SQMGetParam type) {
        Object retParam = -2;

        if (mSqmIsWorking == false) {
            DmpLog.i(TAG, " load EPP.so failed or The registration function sqmInit() does not call sqm");
            return retParam;
        }

        switch (type) {
            // These keys return the native reply of command 218 unparsed.
            case SQM_REPORT_PARAM:
            case SQM_ERROR_EVENT_PARA:
            case SQM_ERROR_EVENT_TYPE:
                retParam = binder.executeSqm(218,
                    type.getKey(), sqmHandle, "");
                break;
            case SQM_SUBSCIBER_SWITCH:
            case SQM_DEVICE_SWITCH:
            case SQM_MOS_TRIGER:
            case SQM_REALTIME_SWITCH:
            case SQM_ALARM_SWITCH:
            case SQM_STATISTICS_CYCLE:
            case SQM_REPORT_LOG_SWITCH:
            case SQM_CRASH_LOG_SWITCH:
            case SQM_ERROR_LOG_SWITCH:
            case SQM_FROZEN_PIC_TRIGER:
            case SQM_ARTEFACT_TRIGER:
            case SQM_LIPSYNC_TRIGER:
            // Configuration values from command 217, parsed to Integer; a non-numeric reply throws
            // NumberFormatException.
            case SQM_THRESHOLD_PROGRAMDURATION: {
                String ret = binder.executeSqm(217,
                    type.getKey(), sqmHandle, "");
                retParam = Integer.parseInt(ret);
            }
                break;
            case DOWNLOADED_SLICE_NUMBER:
            case EXPECTED_DOWNLOAD_SLICE_NUMBER:
            case DOWNLOAD_INTERRUPT_SLICE_NUMBER:
            case DON_NOT_DOWNLOAD_SLICE_NUMBER:
            case SQM_OFFLINE_CHUNCK_RECEIVED_HISTOGRAM:
            case SQM_OFFLINE_CHUNCK_EXPECTED_HISTOGRAM:
            case SQM_OFFLINE_CHUNCK_ABORTED_HISTOGRAM:
            case SQM_OFFLINE_CHUNCK_NONE_AVAILABLE_HISTOGRAM:
            case SQM_SIGNALSTRENGTH_HISTOGRAM:
            case SQM_CPUUSAGR_HISTOGRAGE:
            case SQM_RAMUSAGE_HISTOGRAM:
            case KEY_INDEX_DELAY:
            case RECDATION_DELAY_HISTOGRAM:
            case KEY_SEARCH_DELAY_HISTOGRAM:
            case KEY_HOMEPAGE_DELAY_HISTOGRAM:
            case KEY_TVGUIDE_DElAY_HISTOGRAM:
            case KEY_VODLIST_DELAY_HISTOGRAM:
            // Histogram and delay values from command 235, returned as the engine's raw string.
            case KEY_VODDETAIL_DELAY_HISTOGRAM: {
                retParam = binder.executeSqm(235,
                    type.getKey(), sqmHandle, "0");
            }
                break;

            case KEY_INDEX_REQUEST:
            case KEY_INDEX_REQUEST_SUCCESSED:
            case KEY_INDEX_AVG_DELAY:
            case KEY_CHUNK_REQUEST:
            case KEY_CHUNK_REQUEST_SUCCESSED:
            case KEY_CHUNK_AVG_DELAY:
            case SECONDS_WITHOUT_ERROR:
            case RECEIVER_PORT:
            // Counters from command 234, parsed to Integer.
            case ERROR_CHUNCK_PORT: {
                String ret = binder.executeSqm(234,
                    type.getKey(), sqmHandle, "0");
                retParam =Integer.parseInt(ret);
            }
                break;

            // Same raw-string read through command 235 as the histogram keys above.
            case LAST_SLICE_IP_ADDRESS:
            case UP_BAND_WIDTH_HISTOGRAM:
            case DOWN_BAND_WIDTH_HISTOGRAM:
            case MEDIA_CHANGED_DELAY_HISTOGRAM:
            case REALTIME_HAS_INFO: {
                retParam = binder.executeSqm(235,
                    type.getKey(), sqmHandle, "0");
            }
                break;
            case RECEIVER_IP:
            case KEY_CHUNK_DELAY: {
                retParam = binder.executeSqm(235,
                    type.getKey(), sqmHandle, "0");
            }
                break;
            // The cycle key reads the histogram with isCycle true, and the _ONCE key reads the
            // per-play view.
            case PROFILE_STREAN_NUMBER: {
                retParam = sPlayDurationHistogram.getHistogram(isPlayFinish, true);
            }
                break;
            case PROFILE_STREAN_NUMBER_ONCE: {
                retParam = sPlayDurationHistogram.getHistogram(isPlayFinish, false);
            }
                break;

            // These dispatch to the read-and-reset helpers below, so each query changes the
            // counters it reads.
            case BITRATE_REDUCE_NUMBER: {
                retParam = getProfileSwitchDownCycle();
            }
                break;
            case BITRATE_REDUCE_NUMBER_ONCE: {
                retParam = getProfileSwitchDown();
            }
                break;
            case BITRATE_INCREASE_NUMBER: {
                retParam = getProfileSwitchUpCycle();
            }
                break;
            case BITRATE_INCREASE_NUMBER_ONCE: {
                retParam = getProfileSwitchUp();
            }
                break;

            case SQM_NODATA_HISTOGRAM: {
                retParam = sStallingHistogram.getHistogram(isPlayFinish, true);
            }
                break;
            case SQM_NODATA_HISTOGRAM_ONCE: {
                retParam = sStallingHistogram.getHistogram(isPlayFinish, false);
            }
                break;

            case SQM_MOS_HISTOGRAM: {
                retParam = sMosHistogram.getHistogram(isPlayFinish, true);
            }
                break;
            case SQM_MOS_HISTOGRAM_ONCE: {
                retParam = sMosHistogram.getHistogram(isPlayFinish, false);
            }
                break;
            // Returns a boxed Double, unlike most keys here.
            case SQM_MOS_AVERAGE:
                retParam = getMosAvg(true);
                break;
            case SQM_MOS_AVERAGE_ONCE: {
                retParam = getMosAvg(false);
            }
                break;

            case SQM_REDIRECTIMES:
                retParam = getRedirectTimesCycle();
                break;
            case SQM_REDIRECTIOMES_ONCE: {
                retParam = getRedirectTimes();
            }
                break;

            case SQM_PLAYDURATION:
                retParam = getPlayDurationCycle();
                break;
            case SQM_PLAYDURATION_ONCE: {
                retParam = getPlayDuration();
            }
                break;

            case SQM_DOWNLOAD_SPEED_AVG:
                retParam = getDownloadSpeedCycleAVG();
                break;
            case SQM_DOWNLOAD_SPEED_AVG_ONCE: {
                retParam = getDownloadSpeedAVG();
            }
                break;

            case SQM_DOWNLOAD_SPEED_HISTOGRAM: {
                retParam = sDownloadSpeedHistogram.getHistogram(isPlayFinish, true);
            }
                break;
            case SQM_DOWNLOAD_SPEED_HISTOGRAM_ONCE: {
                retParam = sDownloadSpeedHistogram.getHistogram(isPlayFinish, false);
            }
                break;

            case SQM_STALLINGCOUNT_NUMBER:
                retParam = getStallingCountCycle();
                break;
            case SQM_STALLINGCOUNT_BUNBER_ONCE: {
                retParam = getStallingCount();
            }
                break;

            case SQM_STALLINGDURATION_TIME:
                retParam = getStallingDurationCycle();
                break;
            case SQM_STALLINGDURATION_TIME_ONCE: {
                retParam = getStallingDuration();
            }
                break;
            // An empty download-manager string gives null, which the return below turns into -2.
            case EOP_GET_SQM_INFO:
                String eopSqmInfo = DownloadManager.getEopSqmInfo();
                DmpLog.i(TAG, "EOP sqm info is:" + eopSqmInfo);
                if (TextUtils.isEmpty(eopSqmInfo)) {
                    retParam = null;
                } else {
                    retParam = parseAndJointEopSqm(eopSqmInfo);
                }
                break;
            // Both keys return the same playback outcome, which does not depend on reporting
            // cycles.
            case SQM_GET_RESULT_CYCLE:
            case SQM_GET_RESULT: {
                retParam = getResult();
            }
                break;
        }

        DmpLog.d(TAG, "getParamThroughSQM() key is " + type + ",return value is:" + retParam);

        // Null results become -2, the same value used for not working and unknown keys.
        return retParam == null ? -2 : retParam;
    }

    /**
     * Total of the comma-separated per-play view histogram, for example "10,20,5" gives 35.
     */
    private static int getPlayDuration() {
        return sumArray(sViewHistogram.getHistogram(isPlayFinish, false));
    }

    /**
     * Same total taken over the cycle view of the histogram.
     */
    private static int getPlayDurationCycle() {
        return sumArray(sViewHistogram.getHistogram(isPlayFinish, true));
    }

    /**
     * Returns the carried per-play count plus the native count (command 234, sub-key 21), adds the
     * native count to the cycle field and resets the per-play field. Example: carried 2, native
     * "3" returns 5, the cycle field gains 3 and the per-play field becomes 0.
     */
    private static int getProfileSwitchDown() {
        String retProfileDown = binder.executeSqm(234,
            21, sqmHandle, String.valueOf(0));
        int ret = mProfileSwitchDown + Integer.parseInt(retProfileDown);
        mProfileSwitchDownCycle = mProfileSwitchDownCycle + Integer.parseInt(retProfileDown);
        DmpLog.i(TAG, "mProfileSwitchDown ==" + mProfileSwitchDown + ";once==" + retProfileDown);
        mProfileSwitchDown = 0;
        return ret;
    }

    /**
     * Mirror of the per-play read. The native count goes into the per-play field only while
     * isPlayFinish is false, and the cycle field is reset.
     */
    private static int getProfileSwitchDownCycle() {
        String retProfileDown = binder.executeSqm(234,
            21, sqmHandle, String.valueOf(0));
        DmpLog.i(TAG, "getProfileSwitchDownCycle  ;return ==" + retProfileDown);
        int ret = mProfileSwitchDownCycle + Integer.parseInt(retProfileDown);
        if (!isPlayFinish) {
            mProfileSwitchDown = mProfileSwitchDown + Integer.parseInt(retProfileDown);
        }
        mProfileSwitchDownCycle = 0;
        return ret;
    }

    /**
     * Same scheme as the bitrate-down reads, using sub-key 22.
     */
    private static int getProfileSwitchUp() {
        String retProfileUp = binder.executeSqm(234,
            22, sqmHandle, String.valueOf(0));
        int ret = mProfileSwitchUp + Integer.parseInt(retProfileUp);
        DmpLog.i(TAG, "mProfileSwitchUp ==" + mProfileSwitchUp + ";once==" + retProfileUp);
        mProfileSwitchUpCycle = mProfileSwitchUpCycle + Integer.parseInt(retProfileUp);
        mProfileSwitchUp = 0;
        return ret;
    }

    /**
     * Cycle read of the up-switch count; it feeds the per-play field only while play has not
     * finished.
     */
    private static int getProfileSwitchUpCycle() {
        String retProfileUp = binder.executeSqm(234,
            22, sqmHandle, String.valueOf(0));
        int ret = mProfileSwitchUpCycle + Integer.parseInt(retProfileUp);
        DmpLog.i(TAG, "mProfileSwitchUpCycle ==" + mProfileSwitchUpCycle + ";once==" + retProfileUp);
        if (!isPlayFinish) {
            mProfileSwitchUp = mProfileSwitchUp + Integer.parseInt(retProfileUp);
        }
        mProfileSwitchUpCycle = 0;
        return ret;
    }

    public static String getQualityHistogram(boolean isCycle) {
        return sQualityHistogram.getHistogram(isPlayFinish, isCycle);
    }

    /**
     * The redirect count comes from command 225 without the handle; it is combined and carried
     * like the bitrate-switch counts.
     */
    private static int getRedirectTimes() {

        String reTimes = binder.executeSqm(225, 0, "", "");
        int re = mRedirectTimes + Integer.parseInt(reTimes);
        DmpLog.i(TAG, "mRedirectTimes ==" + mRedirectTimes + ";once==" + reTimes);
        mRedirectTimes = 0;
        mRedirectTimesCycle = mRedirectTimesCycle + Integer.parseInt(reTimes);
        return re;
    }

    /**
     * Cycle read of the redirect count; the per-play field gains the native value only while
     * isPlayFinish is false.
     */
    private static int getRedirectTimesCycle() {
        String reTimes = binder.executeSqm(225, 0, "", "");
        int re = mRedirectTimesCycle + Integer.parseInt(reTimes);
        DmpLog.i(TAG, "mRedirectTimesCycle ==" + mRedirectTimesCycle + ";once==" + reTimes);
        if (!isPlayFinish) {
            mRedirectTimes += Integer.parseInt(reTimes);
        }
        mRedirectTimesCycle = 0;
        return re;
    }

    /**
     * Maps the bitmask to an outcome code. COMPLETE always gives 4. ERROR gives 3 if PLAYING was
     * ever set and 2 if not. Otherwise PLAYING gives 1 and no flag gives 0. Example:
     * INIT|PLAYING|ERROR = 7 gives 3.
     */
    private static int getResult() {
        DmpLog.i(TAG, "mIsRelease=====" + mPlayerState);
        int ret = 2;
        if ((mPlayerState & COMPLETE) != 0) {
            ret = 4;
        } else if ((mPlayerState & ERROR) != 0) {
            if ((mPlayerState & PLAYING) != 0) {
                ret = 3;
            } else {
                ret = 2;
            }
        } else {
            if ((mPlayerState & PLAYING) != 0) {
                ret = 1;
            } else {
                ret = 0;
            }
        }
        DmpLog.i(TAG, " getResult value is:" + ret + " status:" + mPlayerState);
        return ret;
    }

    /**
     * Read-and-reset, filled by reportFrozenPictureEvent; the cycle counter is independent.
     */
    private static int getStallingCount() {
        int ret = mStallingCount;
        mStallingCount = 0;
        return ret;
    }

    private static int getStallingCountCycle() {
        int ret = mStallingCountCycle;
        mStallingCountCycle = 0;
        return ret;
    }

    /**
     * Delegates to the view histogram, which the play-duration sums also read.
     */
    public static String getViewHistogram(boolean isCycle) {
        return sViewHistogram.getHistogram(isPlayFinish, isCycle);
    }

    /**
     * Read-and-reset of milliseconds accumulated by reportEveryBufferTime.
     */
    private static int getStallingDuration() {
        int ret = mStallingDuration;
        mStallingDuration = 0;
        return ret;
    }

    private static int getStallingDurationCycle() {
        int ret = mStallingDurationCycle;
        mStallingDurationCycle = 0;
        return ret;
    }

    /**
     * Sends command 202 only after the polling thread has marked the engine working.
     */
    public static void initDownloadSqm() {

        if (mSqmIsWorking) {
            binder.executeSqm(202, 0, "", "");
        } else {
            DmpLog.i(TAG, "initDownloadSqm failed ,because SQM init is failed");
        }
    }

    /**
     * Reports whether the native engine has reached INIT or PLAYING, not whether mSqmIsWorking is
     * set.
     */
    public static synchronized boolean isSQMInitedOK() {
        return hasInited;
    }

    /**
     * A pending start-play timestamp means this buffering belongs to start-up, so both timestamps
     * are cleared and nothing is recorded. Otherwise the elapsed time since notifyStartBuffer is
     * reported and checked against the frozen-picture threshold. Example: 3500 ms adds 3500 to
     * both durations and sends 3 seconds.
     */
    public static void notifyBufferFinish() {
        DmpLog.i(TAG, "notifyBufferFinish");
        if (mSwitchChannelTime > 0) {
            mSwitchChannelTime = 0;
            mBufferTime = 0;
            DmpLog.i(TAG, "notifyBufferFinish switch");
            return;
        }
        if (mBufferTime > 0) {
            long bufferTimeLong = System.currentTimeMillis() - mBufferTime;
            DmpLog.i(TAG, "bufferTimeLength " + bufferTimeLong);
            reportEveryBufferTime(bufferTimeLong);
            // Cleared before the threshold check so a new notifyStartBuffer can start timing
            // straight away.
            mBufferTime = 0;
            reportFrozenPictureEvent(bufferTimeLong);
        }
    }

    public static void notifyComplete() {
        mPlayerState = mPlayerState | COMPLETE;
    }

    /**
     * Replaces the whole mask, dropping any earlier PLAYING, ERROR or COMPLETE flags.
     */
    public static void notifyCreate() {
        mPlayerState = INIT;
    }

    public static void notifyError() {
        mPlayerState = mPlayerState | ERROR;
    }

    /**
     * Clearing SEEKING lets notifyStartBuffer time buffering again after a seek.
     */
    public static void notifyPlay() {
        mPlayerState = mPlayerState | PLAYING;
        mPlayerState = mPlayerState & (~SEEKING);
    }

    /**
     * Integer division to kbps, for example 2,500,000 bps gives 2500; both reports receive the
     * same value.
     */
    public static void notifyPlayStatus(int bitrateBps, int playTimeSec, int bufferingTimeMs) {
        int bitrateKbps = bitrateBps / 1000;
        DmpLog.i(TAG, "playing bitrate is :" + bitrateKbps + ",playTimeSec is:" + playTimeSec
                + ",bufferingTimeMs is:" + bufferingTimeMs);
        reportBitrateAndBufferTime(bitrateKbps, bufferingTimeMs);
        reportBitrateAndPlayTime(bitrateKbps, playTimeSec);
    }

    public static void notifyRelease() {
        mPlayerState = UN_INIT;
    }

    public static void notifySeek() {
        mPlayerState = mPlayerState | SEEKING;
    }

    /**
     * Starts timing only if no buffering is already being timed and no seek is in progress, so
     * nested or seek-caused buffering is not counted.
     */
    public static void notifyStartBuffer() {
        if (mBufferTime == 0 && ((mPlayerState & SEEKING) == 0)) {
            mBufferTime = System.currentTimeMillis();
            DmpLog.i(TAG, "notifyStartBuffer");
        }
    }

    /**
     * Marks a start or channel switch so the next buffer finish is treated as start-up, not as a
     * stall.
     */
    public static void notifyStartPlay() {
        mSwitchChannelTime = System.currentTimeMillis();
    }

    /**
     * Pushes the four per-bitrate chunk maps under DownloadPlay to the engine, then reads the
     * matching histograms back and rebuilds a JSON object. The pushes must come before the reads
     * so the histograms include them. On a JSONException it returns null.
     */
    private static String parseAndJointEopSqm(String sqmInfo) {
        if (TextUtils.isEmpty(sqmInfo)) {
            return null;
        }
        String jointString = null;
        try {
            JSONObject response = new JSONObject(sqmInfo);
            JSONObject realTimeInfo = response.getJSONObject("DownloadPlay");

            // Copies the raw text from one character before the DownloadAborted key, which in JSON
            // text is its opening quote, up to but not including the last two characters. This
            // text becomes the leading members of the rebuilt object.
            String childString = sqmInfo.substring(sqmInfo.indexOf("DownloadAborted") - 1, sqmInfo.length() - 2);
            DmpLog.i(TAG, "get chilen String is:" + childString);

            String none_available = realTimeInfo.getString("ChunkNonavailable");
            // The number passed as state marks the chunk category: 2 non-available, 1 aborted, 3
            // expected, 0 received.
            setDownloadSqmWithJson(none_available, null, 2);

            String abort = realTimeInfo.getString("ChunksAborted");
            setDownloadSqmWithJson(abort, null, 1);

            String expected = realTimeInfo.getString("ChunksExpected");
            setDownloadSqmWithJson(expected, null, 3);

            String received = realTimeInfo.getString("ChunksReceived");
            setDownloadSqmWithJson(received, null, 0);

            String result = (String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_RECEIVED_HISTOGRAM);

            jointString = "{" + childString + ",\"ChunkNonavailable\":\""
                    + ((String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_NONE_AVAILABLE_HISTOGRAM))
                    + "\",\"ChunksAborted\":\""
                    + ((String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_ABORTED_HISTOGRAM))
                    + "\",\"ChunksExpected\":\""
                    + ((String) getParamThroughSQM(SQMGetParam.SQM_OFFLINE_CHUNCK_EXPECTED_HISTOGRAM))
                    + "\",\"ChunksReceived\":\"" + result + "\"}";
            DmpLog.i(TAG, "Joint eop sqm data is:" + jointString);

        } catch (JSONException e) {
            DmpLog.i(TAG, "parse json data failed ,because :" + e.toString());
        }
        return jointString;
    }

    /**
     * Returns -1 for an empty config or before the engine works. Otherwise it sends command 205
     * with sub-key 0 and returns the parsed reply.
     */
    public static int registerReport(String config) {
        if (TextUtils.isEmpty(config)) {
            DmpLog.i(TAG, "report Log data  failed");
            return -1;
        }

        if (mSqmIsWorking) {
            DmpLog.i(TAG, "register report log befo");
            String result = binder.executeSqm(205, 0, sqmHandle, config);
            DmpLog.i(TAG, "registersqmReport");
            return Integer.parseInt(result);
        } else {
            DmpLog.i(TAG, "report Log data  failed");
        }

        return -1;
    }

    /**
     * Returns the native UV-MOS service id parsed as a long, to be passed later to
     * unregisterUvMos; a non-numeric reply throws.
     */
    public static long registerUvMos(String media_info_jstr) {
        String uvmos_service = binder.executeSqm(228,
            0, media_info_jstr, "");
        DmpLog.i(TAG, "media_info_jstr ==" + media_info_jstr + " retString:" + uvmos_service);
        return Long.parseLong(uvmos_service);
    }

    /**
     * The bitrate travels as the sub-key and the buffer time as the first string; the handle is
     * not sent.
     */
    private static void reportBitrateAndBufferTime(int bitrate, int bufferTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(214,
                bitrate, String.valueOf(bufferTime), "");
            DmpLog.i(TAG, "reportBitrateAndBufferTime");
        }
    }

    /**
     * Payload is "bitrate,playTime", for example "2500,30".
     */
    private static void reportBitrateAndPlayTime(int bitrate, int playTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(215,
                15, sqmHandle, String.valueOf(bitrate)
                    + "," + String.valueOf(playTime));
        }
    }

    /**
     * Durations are accumulated even when the engine is not working. The native report is in whole
     * seconds: above 1000 ms it is truncated, so 2500 gives 2, and anything from 1 to 1000 ms is
     * sent as 1.
     */
    private static void reportEveryBufferTime(long bufferTime) {
        mStallingDurationCycle += bufferTime;
        mStallingDuration += bufferTime;
        DmpLog.i(TAG, "mStallingDurationCycle==" + mStallingDurationCycle + ";  mStallingDuration==" + mStallingDuration);
        if (!mSqmIsWorking || bufferTime <= 0) {
            DmpLog.i(TAG, "report bufferTime failed reportEveryBufferTime");
            return;
        }
        if (bufferTime > 1000) {
            bufferTime = bufferTime / 1000;
        } else {
            bufferTime = 1;
        }
        binder.executeSqm(209,
            8, sqmHandle, String.valueOf(bufferTime));
        DmpLog.i(TAG, "reportEveryBufferTime");
    }

    /**
     * The threshold comes back as an Integer in seconds and is scaled with 1000L so the product is
     * a long. A stall is counted only if buffering lasted strictly longer: 3500 ms against 3 s
     * counts, 3000 ms does not.
     */
    private static void reportFrozenPictureEvent(long bufferTimeLong) {
        if (!mSqmIsWorking) {
            DmpLog.i(TAG, "reportKartunEvent failed because sqm init failed");
            return;
        }
        int frozenPicture = (Integer) getParamThroughSQM(SQMGetParam.SQM_FROZEN_PIC_TRIGER);
        DmpLog.i(TAG, "the buffer time long is :" + bufferTimeLong + " ,frozenPicture is :" + frozenPicture);
        if (bufferTimeLong - frozenPicture * 1000L > 0) {
            mStallingCountCycle++;
            mStallingCount++;
        }
    }

    /**
     * Sends command 205 with sub-key 9 when working and does not read its reply; both branches
     * return -1.
     */
    public static int reportSqmParam(String config) {

        if (mSqmIsWorking) {
            binder.executeSqm(205,
                9, sqmHandle, config);
            DmpLog.i(TAG, "reportSqmParam");
        } else {
            DmpLog.i(TAG, "reportSqmParam failed ,because SQM init is failed");
        }
        return -1;
    }

    /**
     * Non-positive durations are rejected with the not-working case; valid ones go to command 212
     * as a decimal string.
     */
    public static void reportSwitchStreamTime(long switchTimelong) {
        if (!mSqmIsWorking || switchTimelong <= 0) {
            DmpLog.i(TAG, "The sqm dont working,because sqm init failed or loaded epp failed ");
            return;
        }

        DmpLog.i(TAG, "report switch channel time length is :" + switchTimelong);
        binder.executeSqm(212,
            9, sqmHandle, String.valueOf(switchTimelong));
        DmpLog.i(TAG, "reportSwitchStreamTime");
    }

    /**
     * Sent without checking mSqmIsWorking, using sub-key 26, the same key getMosAvg reads.
     */
    public static void reportVmosInfo(String config) {
        binder.executeSqm(216,
            26, sqmHandle, config);
        DmpLog.i(TAG, "reportVmosInfo");
    }

    /**
     * Sends command 237 with the current handle and no init check, so before init or after release
     * the handle is null.
     */
    public static void resetStun() {
        binder.executeSqm(237, 0, sqmHandle, "");
        DmpLog.i(TAG, "resetStun");
    }

    /**
     * Command 236 with a per-metric sub-key; the delay and usage setters below follow the same
     * pattern with their own sub-keys.
     */
    public static void setDownBandWidthHistogram(int downSpeed) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                17, sqmHandle, String.valueOf(downSpeed));
            DmpLog.i(TAG, "setDownBandWidthHistogram");
        } else {
            DmpLog.i(TAG, "set DownBandWidthHistogram failed ,because SQM init is failed");
        }
    }

    /**
     * The download state is passed as the sub-key, with bitrate and count as decimal strings.
     */
    public static void setDownloadSqmInfo(long bitrate, long number, int state) {
        if (mSqmIsWorking) {
            binder.executeSqm(213,
                state, String.valueOf(bitrate), String.valueOf(number));
            DmpLog.i(TAG, "setDownloadSqmInfo");
        } else {
            DmpLog.i(TAG, "set Sqm Infor failed ,because SQM init is failed");
        }
    }

    /**
     * Each key of the JSON object is a bitrate and its value a count. Both are parsed as long and
     * sent one by one through command 213, for example {"2000":"5"} sends ("2000", "5"). Only
     * JSONException is caught, so non-numeric keys or values throw NumberFormatException.
     */
    private static void setDownloadSqmWithJson(String sqmParams, String fatherKey, int state) {
        if (TextUtils.isEmpty(sqmParams)) {
            DmpLog.i(TAG, "EOP sqm param is null");
            return;
        }
        try {
            DmpLog.i(TAG, "will parse json data is:" + sqmParams);
            JSONObject response;
            // Without a parent key the whole string is the map; with one, the map is the nested
            // object under that key.
            if (TextUtils.isEmpty(fatherKey)) {
                response = new JSONObject(sqmParams);
            } else {
                JSONObject parent = new JSONObject(sqmParams);
                response = (JSONObject) parent.get(fatherKey);
            }

            Iterator<String> realTimeInfoIterator = response.keys();
            while (realTimeInfoIterator.hasNext()) {
                DmpLog.i(TAG, "eop ts value is:" + sqmParams);

                String bitrate = realTimeInfoIterator.next();

                DmpLog.i(TAG, "eop ts key is:" + bitrate);

                long number = Long.parseLong(response.getString(bitrate));
                long bitrateLong = Long.parseLong(bitrate);

                binder.executeSqm(213,
                    state, String.valueOf(bitrateLong), String.valueOf(number));
                DmpLog.i(TAG, "set eop ts info is:" + "bitrate:" + bitrateLong + ";number" + number + ";state:"
                        + state);
            }

        } catch (JSONException e) {
            DmpLog.i(TAG, "parse eop ts histrogram failed,because is:" + e.toString());
        }
    }

    /**
     * Sub-key 36 on command 236; like the other setters it only logs when the engine is not
     * working.
     */
    public static void setHomepageDelayTime(long homepageDelayTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                36, sqmHandle, String.valueOf(homepageDelayTime));
            DmpLog.i(TAG, "setSearchDelayTime");
        } else {
            DmpLog.i(TAG, "set SearchDelayTime failed ,because SQM init is failed");
        }
    }

    /**
     * Gated on isLoaded, not mSqmIsWorking, so sqmInit can set credentials as soon as a handle
     * exists, before polling confirms the engine.
     */
    public static void setParamThroughSQM(SQMSetParam type, Object param) {

        if (isLoaded == false) {
            DmpLog.i(TAG, " load EPP.so failed setParamThroughSQM");
            return;
        }

        switch (type) {
            case SQM_SUBSCIBER_SWITCH: {
                binder.executeSqm(210,
                    113, sqmHandle,
                    String.valueOf(param));
                DmpLog.i(TAG, "-----设置用户级别开关状态------  sqmHandle:" + sqmHandle);
            }
                break;
            // User name and password share command 211 and differ only in sub-key, 0 and 1.
            case SQM_USER_NAME: {
                binder.executeSqm(211, 0,
                    sqmHandle, String.valueOf(param));
                DmpLog.i(TAG, "SQM_USER_NAME----  sqmHandle:" + sqmHandle);
            }
                break;
            case SQM_USER_PASSWORD: {
                binder.executeSqm(211, 1,
                    sqmHandle, String.valueOf(param));
                DmpLog.i(TAG, "SQM_USER_PASSWORD------  sqmHandle:" + sqmHandle);
            }
                break;
            // The parameter is cast to String instead of converted, so a non-String value throws
            // ClassCastException.
            case SQM_HTTPS_CERT_FULLPATH: {
                binder.executeSqm(211,
                    2, sqmHandle, ((String) param));
                DmpLog.i(TAG, "-----设置证书类型------  sqmHandle:" + sqmHandle);
            }
                break;
            // Usage values go through the same command 236 as the histogram setters, with sub-keys
            // 11 and 12.
            case SQM_SET_CPUUSAGR:
                binder.executeSqm(236, 11, sqmHandle, String.valueOf(param));
                break;
            case SQM_SET_RAMUSAGE:
                binder.executeSqm(236, 12, sqmHandle, String.valueOf(param));
                break;
            default:
                break;
        }
    }

    /**
     * Sub-key 42 on command 236.
     */
    public static void setRecommendDelayTime(long recommendDelayTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                42, sqmHandle, String.valueOf(recommendDelayTime));
            DmpLog.i(TAG, "setRecommendDelayTime");
        } else {
            DmpLog.i(TAG, "set RecommendDelayTime failed ,because SQM init is failed");
        }
    }

    /**
     * Sub-key 35 on command 236.
     */
    public static void setSearchDelayTime(long searchDelayTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                35, sqmHandle, String.valueOf(searchDelayTime));
            DmpLog.i(TAG, "setSearchDelayTime");
        } else {
            DmpLog.i(TAG, "set SearchDelayTime failed ,because SQM init is failed");
        }
    }

    /**
     * Sub-key 37 on command 236.
     */
    public static void setTVGuideDelayTime(long tvGuideDelayTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                37, sqmHandle, String.valueOf(tvGuideDelayTime));
            DmpLog.i(TAG, "setTVGuideDelayTime");
        } else {
            DmpLog.i(TAG, "set TVGuideDelayTime failed ,because SQM init is failed");
        }
    }

    /**
     * Sub-key 16, next to the down-bandwidth sub-key 17.
     */
    public static void setUpBandWidthHistogram(int upSpeed) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                16, sqmHandle, String.valueOf(upSpeed));
            DmpLog.i(TAG, "setUpBandWidthHistogram");
        } else {
            DmpLog.i(TAG, "set UpBandWidthHistogram failed ,because SQM init is failed");
        }
    }

    /**
     * Sub-key 39 on command 236.
     */
    public static void setVODDetailDelayTime(long vodDetailDelayTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                39, sqmHandle, String.valueOf(vodDetailDelayTime));
            DmpLog.i(TAG, "setVODDetailDelayTime");
        } else {
            DmpLog.i(TAG, "set VODDetailDelayTime failed ,because SQM init is failed");
        }
    }

    /**
     * Sub-key 38 on command 236.
     */
    public static void setVODListDelayTime(long vodListDelayTime) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                38, sqmHandle, String.valueOf(vodListDelayTime));
            DmpLog.i(TAG, "setVODListDelayTime");
        } else {
            DmpLog.i(TAG, "set VODListDelayTime failed ,because SQM init is failed");
        }
    }

    /**
     * The signal value is sent as its double text, for example "-55.0".
     */
    public static void setWiFiSignal(double signal) {
        if (mSqmIsWorking) {
            binder.executeSqm(236,
                13, sqmHandle, String.valueOf(signal));
            DmpLog.i(TAG, "setWiFiSignal");
        } else {
            DmpLog.i(TAG, "set setWiFiSignal failed ,because SQM init is failed");
        }
    }

    /**
     * The alarm-clear, alarm, crash, error, realtime and plain report senders all use command 205
     * with sub-keys 6, 5, 3, 2, 4 and 1. Each returns -1 for an empty config or a non-working
     * engine, and otherwise returns the parsed native reply.
     */
    public static int
            sqmAlarmClear(String config) {
        if (TextUtils.isEmpty(config) || !mSqmIsWorking) {
            DmpLog.i(TAG, "alarm report clear failed");
            return -1;
        }
        final String result = binder.executeSqm(
            205, 6, sqmHandle,
            config);
        DmpLog.i(TAG, "sqmAlarmReportClear");
        return Integer.parseInt(result);
    }

    public static int sqmAlarmReport(String config) {
        if (TextUtils.isEmpty(config) || !mSqmIsWorking) {
            DmpLog.i(TAG, "report alarm data failed");
            return -1;
        }
        DmpLog.i(TAG, "report alarm data befo");
        final String result = binder.executeSqm(
            205, 5, sqmHandle,
            config);
        DmpLog.i(TAG, "sqmAlarmReport");
        return Integer.parseInt(result);
    }

    /**
     * Resets the same state as sqmRelease but sends no native release command.
     */
    public static synchronized void sqmClear() {
        DmpLog.i(TAG, "release sqm");
        needQuery = false;
        mSqmIsWorking = false;
        hasInited = false;
        sqmHandle = null;
    }

    public static int sqmCrashReport(String config) {

        if (TextUtils.isEmpty(config) || !mSqmIsWorking) {
            DmpLog.i(TAG, "report error data  failed ");
            return -1;
        }
        final String result = binder.executeSqm(
            205, 3, sqmHandle,
            config);
        DmpLog.i(TAG, "sqmCrashReport");
        return Integer.parseInt(result);
    }

    public static int sqmErrorReport(String config) {
        if (TextUtils.isEmpty(config) || !mSqmIsWorking) {
            DmpLog.i(TAG, "report error data  failed");
            return -1;
        }
        final String result = binder
                .executeSqm(205, 2,
                    sqmHandle, config);
        DmpLog.i(TAG, "sqmErrorReport");
        return Integer.parseInt(result);
    }

    /**
     * Order matters. The handle must exist before credentials are set, since setParamThroughSQM
     * depends on isLoaded. The callback is stored before the polling thread starts so that thread
     * can see it. Registration joins serverUrl and initData with the separator "&_&". Without
     * initData no polling starts, so mSqmIsWorking stays false.
     */
    public static void sqmInit(SQMInitParam param, OnInitStateCallBack callBack) {
        binder = ClientBinder.getInstance(null);
        isLoaded = true;
        sqmHandle = binder.executeSqm(201, 0, "", "");
        DmpLog.i(TAG, "sqm init -sqmHandle :" + sqmHandle);
        if (sqmHandle == null) {
            isLoaded = false;
        }
        setParamThroughSQM(SQMSetParam.SQM_USER_NAME, param.getUserName());
        DmpLog.i(TAG, "sqm init -SQM_USER_NAME :" + param.getUserName());
        setParamThroughSQM(SQMSetParam.SQM_USER_PASSWORD, param.getPassword());
        DmpLog.i(TAG, "sqm init -SQM_USER_PASSWORD set");
        mCallBack = callBack;
        if (!TextUtils.isEmpty(param.getInitData()) && isLoaded) {
            binder.executeSqm(233, 0, sqmHandle,
                param.getServerUrl() + "&_&" + param.getInitData());
            DmpLog.i(TAG, "registerSQM");
            getInitState();
            DmpLog.i(TAG, "init the sqm");
        } else {
            DmpLog.i(TAG, "init the sqm failed");
        }
        // The histograms are built even when the handle is null, so their getters never meet a
        // null reference after this call.
        sQualityHistogram =
            new Histogram(binder, sqmHandle, 31);
        sViewHistogram =
            new Histogram(binder, sqmHandle, 32);
        sInteractionHistogram =
            new Histogram(binder, sqmHandle, 33);
        sDownloadSpeedHistogram =
            new Histogram(binder, sqmHandle, 14);
        sMosHistogram =
            new Histogram(binder, sqmHandle, 10);
        sStallingHistogram =
            new Histogram(binder, sqmHandle, 8);
        sPlayDurationHistogram = new Histogram(binder, sqmHandle, 15);

    }

    public static int sqmRealtimeReport(String config) {
        if (TextUtils.isEmpty(config) || !mSqmIsWorking) {
            DmpLog.i(TAG, "report realtime data failed");
            return -1;
        }
        DmpLog.i(TAG, "report realtime data befo");
        final String result = binder.executeSqm(
            205, 4,
            sqmHandle, config);
        DmpLog.i(TAG, "sqmRealtimeReport");
        return Integer.parseInt(result);
    }

    /**
     * Clearing needQuery lets the polling thread end at its next check. The native release is sent
     * only if the engine had reached INIT or PLAYING, and it is sent before the handle is dropped
     * because it needs the handle.
     */
    public static synchronized void sqmRelease() {
        DmpLog.i(TAG, "release sqm");
        needQuery = false;
        if (hasInited) {
            DmpLog.i(TAG, "ACTION_RELEASE");
            binder.executeSqm(203, 0, sqmHandle, "");
            DmpLog.i(TAG, "release sqm after");
        }
        mSqmIsWorking = false;
        hasInited = false;
        sqmHandle = null;
    }

    public static int sqmReport(String config) {
        if (TextUtils.isEmpty(config) || !mSqmIsWorking) {
            DmpLog.i(TAG, "report Log data  failed");
            return -1;
        }
        DmpLog.i(TAG, "report error log befo");
        final String result = binder.executeSqm(
            205, 1, sqmHandle,
            config);
        DmpLog.i(TAG, "sqmReport");
        return Integer.parseInt(result);
    }

    /**
     * Sums comma-separated integers, giving 0 for null or empty input; any non-numeric element
     * throws NumberFormatException.
     */
    private static int sumArray(String arr) {
        int value = 0;
        if (!TextUtils.isEmpty(arr)) {
            String[] arrs = arr.split(",");
            for (String str : arrs) {
                value += Integer.parseInt(str);
            }
        }
        return value;
    }

    /**
     * Takes the id that registerUvMos returned; the native reply is only logged.
     */
    public static void unregisterUvMos(long uvmos_service) {
        String result = binder.executeSqm(229,
            0, String.valueOf(uvmos_service), "");
        DmpLog.i(TAG, "uvmos_service ==" + uvmos_service + " retString:" + result);
    }

    /**
     * Each sample is divided by 1000 before it is added, so 1999 adds 1 and values under 1000 add
     * 0. Both accumulators and the native report receive the same truncated value.
     */
    public static void updataDownloadSpeed(int downloadSpeed) {

        if (mSqmIsWorking) {
            mDownloadSpeedCycle = mDownloadSpeedCycle + downloadSpeed / 1000;
            mDownloadSpeed = mDownloadSpeed + downloadSpeed / 1000;
            mDownloadNumberCycle++;
            mDownloadNumber++;

            DmpLog.i(TAG, "mDownloadSpeedCycle==" + mDownloadSpeedCycle + ";  " +
                "mDownloadNumberCycle===" + mDownloadNumberCycle + "; mDownloadSpeed==" + mDownloadSpeed +
                ";  mDownloadNumber==" + mDownloadNumber);
            binder.executeSqm(210,
                14, sqmHandle, String.valueOf(downloadSpeed / 1000));
        }
    }

    /**
     * Called on the polling thread with the native state, INIT or PLAYING, at most once per
     * getInitState thread.
     */
    public interface OnInitStateCallBack {
        void initCallBack(int state);
    }

    /**
     * Settings holder for sqmInit, which reads only the user name, password, init data and server
     * URL.
     */
    public static class SQMInitParam {
        private String serverUrl;
        private String userName;
        private String password;
        private String initData;
        private String caFile;
        private boolean useHttps;
        private boolean useHttpsCert;
        private boolean useDigestAuthenticate;

        public String getCaFile() {
            return caFile;
        }

        public String getInitData() {
            return initData;
        }

        public String getPassword() {
            return password;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isUseDigestAuthenticate() {
            return useDigestAuthenticate;
        }

        public boolean isUseHttps() {
            return useHttps;
        }

        public boolean isUseHttpsCert() {
            return useHttpsCert;
        }

        public void setCaFile(String caFile) {
            this.caFile = caFile;
        }

        public void setInitData(String initData) {
            this.initData = initData;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        public void setUseDigestAuthenticate(boolean useDigestAuthenticate) {
            this.useDigestAuthenticate = useDigestAuthenticate;
        }

        public void setUseHttps(boolean useHttps) {
            this.useHttps = useHttps;
        }

        public void setUseHttpsCert(boolean useHttpsCert) {
            this.useHttpsCert = useHttpsCert;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
