/*
 * Gathers playback, network and device quality data for a media player and turns it into report
 * beans for a native quality library (SQMManager), keeping every running value in static fields
 * shared by callers, timer tasks and one background executor. A play session starts when
 * periodReportSQM receives a bean with result 1 and ends when it receives any other result; the
 * end converts the session into ProgramInfo and ProgramPeriodic records, while
 * acrossPeriodicReportData records the part of a running play that falls in the current statistic
 * window. The task from getCalcSegmentTask feeds segment data to the native UvMOS calculator, and
 * the task from statisticTrackTask samples bandwidth, signal, CPU and memory into track strings.
 * The list getters, statisticHASInfo and getStatusInformation drain what has been collected.
 * setApplication, setSQMHelper and setSQMPlayHelper must run before the methods that read them,
 * and setSqmRegisteSuccess(true) unlocks most of the recording paths.
 */
package com.huawei.ott.sqm;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.ott.sqm.bean.ErrorEvent;
import com.huawei.ott.sqm.bean.Function;
import com.huawei.ott.sqm.bean.HAS;
import com.huawei.ott.sqm.bean.HASInfo;
import com.huawei.ott.sqm.bean.Initialization;
import com.huawei.ott.sqm.bean.LiveTVReceiver;
import com.huawei.ott.sqm.bean.LocationInfo;
import com.huawei.ott.sqm.bean.Media;
import com.huawei.ott.sqm.bean.MediaInfo;
import com.huawei.ott.sqm.bean.PeriodReportBean;
import com.huawei.ott.sqm.bean.PlayResult;
import com.huawei.ott.sqm.bean.ProgramInfo;
import com.huawei.ott.sqm.bean.ProgramPeriodic;
import com.huawei.ott.sqm.bean.ReceiverInfo;
import com.huawei.ott.sqm.bean.RecordingReceiver;
import com.huawei.ott.sqm.bean.SQMDataPick;
import com.huawei.ott.sqm.bean.SQMParameter;
import com.huawei.ott.sqm.bean.Scenario;
import com.huawei.ott.sqm.bean.SegmentInfo;
import com.huawei.ott.sqm.bean.StatusInformation;
import com.huawei.ott.sqm.bean.UvMOS;
import com.huawei.ott.sqm.bean.UvMosInfo;
import com.huawei.ott.sqm.bean.VODReceiver;
import com.huawei.ott.sqm.helper.SQMHelper;
import com.huawei.ott.sqm.helper.SQMPlayHelper;
import com.huawei.ott.sqm.utils.CommonUtils;
import com.huawei.ott.sqm.utils.JsonUtils;
import com.huawei.ott.sqm.utils.OTTSQMLog;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.sqm.SQMGetParam;
import com.huawei.sqm.SQMManager;
import com.huawei.sqm.SQMSetParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static-only holder of the collection state; the timer tasks, the error event executor and
 * application callers all reach the same fields, and mosLock is the lock taken around period
 * conversion and segment calculation so the two don't interleave.
 */
public class SQMUtils {

    private static final String TAG = SQMUtils.class.getSimpleName();

    /** builds the error events one after another, off the calling thread */
    private static final ExecutorService errorEventExecutor = Executors.newSingleThreadExecutor();

    /**
     * Scenario key accepted by isRecordAppScenario even before registration succeeds, and also
     * used as a counter key in getPeriodicData.
     */
    public static final String AUTH = "Auth";

    /**
     * Scenario key accepted before registration; its fail count is added into the failed login
     * total when an "Ott_Login" scenario exists.
     */
    public static final String EDS = "EDS";

    /**
     * Scenario key accepted before registration; its counter supplies the login figures when no
     * "Ott_Login" scenario was recorded.
     */
    public static final String LOGIN = "Login";

    /**
     * Protocol value written into every Media, ProgramInfo, ProgramPeriodic and report alarm bean
     * built here.
     */
    private static final int PROTOCOL_TCP = 3;

    /**
     * Frame rate substituted whenever the player helper reports zero or a negative rate, in
     * segment info, real-time reports and period beans.
     */
    private static final int DEFAULT_FRAMERATE = 30;

    /**
     * Sentinel stored in uvMosHandler while no UvMOS handler is registered; calcSegment and the
     * calculation task return at once when they see it.
     */
    private static final int UVMOS_IDLE = -1;

    /**
     * Minimum play length in milliseconds (10 s) for a period record to be kept, used only while
     * sqmParameter is null.
     */
    private static final int MIN_STATISTIC_TIME = 10 * 1000;

    /**
     * Alarm id shared by the report alarm and the clear alarm beans.
     */
    private static final int ALARM_ID = 256020121;

    private static final int ALARM_LEVEL = 4;

    private static final int CLEAR_ALARM_LEVEL = 6;

    /**
     * Cap for interfaceBeanList; addInterfaceBean drops entries once 30 are held until
     * getInterfaceBeanList drains the list.
     */
    private static final int interfaceBeanMaxCount = 30;

    /**
     * Last network type seen, -1 before any; getAccessType overwrites it with the live type,
     * setAccessType compares against it to detect a change, and the track task reads it to decide
     * whether to sample Wi-Fi signal.
     */
    private static int activeNetType = -1;

    /**
     * End of the current statistic window; used as the end time of a period record for a play that
     * is still running.
     */
    private static long endStatisticTime;

    /**
     * Start of the current statistic window; play start times earlier than this are clamped to it
     * when period records and error-free seconds are computed.
     */
    private static long startStatisticTime;

    /**
     * Native UvMOS handler returned by SQMManager.registerUvMos, or UVMOS_IDLE (-1) when none is
     * registered.
     */
    private static long uvMosHandler = -1;

    /**
     * Wall-clock open time of the current play; getSegmentInfo subtracts it, together with
     * pauseDuration, to get the media-relative timestamp.
     */
    private static long openTime;

    private static long pauseDuration;

    /**
     * Current player status passed into segment info; -1 (and status 11) make getSegmentInfo
     * return null, and unRegisteUvMos puts it back to -1.
     */
    private static int playStatus = -1;

    /**
     * Access delay of the current play, copied into ProgramInfo and zeroed after each conversion.
     */
    private static int accessDelay;

    /**
     * Server-side parameters; may be null after clearCache, in which case several methods fall
     * back to fixed defaults.
     */
    private static SQMParameter sqmParameter;

    /**
     * Data pick object created fresh by registUvMos and dropped by unRegisteUvMos; calcSegment
     * writes the latest UvMosInfo into it when present.
     */
    private static SQMDataPick sqmDataPick;

    private static SQMHelper sqmHelper;

    private static SQMPlayHelper sqmPlayHelper;

    /**
     * Finished period records waiting for getProgramPeriodicList to drain them.
     */
    private static List<ProgramPeriodic> programPeriodicList = new ArrayList<ProgramPeriodic>();

    /**
     * Finished per-play records waiting for getProgramInfoList to drain them.
     */
    private static List<ProgramInfo> programInfoList = new ArrayList<ProgramInfo>();

    /**
     * Bitrate switch log supplied by the caller; convertProgramInfo copies at most 512 characters
     * of it and then clears the reference.
     */
    private static StringBuffer switchBitrateEvent;

    /**
     * Bean of the play in progress, kept from the result-1 call of periodReportSQM until the
     * ending call; null when no play is tracked.
     */
    private static PeriodReportBean startPeriodReportBean;

    /**
     * Last positive average download speed; returned as a fallback when the native value is
     * missing or not positive.
     */
    private static int downloadSpeedAvg;

    /**
     * This and the following histogram fields hold the last non-default histogram from the native
     * library, returned when a later read gives only the default histogram; resetPeriodicData
     * clears them.
     */
    private static String downloadSpeedHistogram;

    private static String secondsWithNoDataHistogram;

    private static String profilePlayoutSecondsHistogram;

    /**
     * Last positive average MOS, rounded to two decimals; returned by getMOSAvg when the native
     * value is missing or not positive.
     */
    private static float mosAvg;

    private static String sqmMOSHistogram;

    private static String sQualityHistogram;

    private static String sViewHistogram;

    private static String sInteractionHistogram;

    /**
     * Session scores written by the calculation task from each UvMosInfo and consumed (then
     * zeroed) by convertProgramInfo.
     */
    private static float mosSession;

    private static float sQualitySession;

    private static float sViewSession;

    private static float sInteractionSession;

    /**
     * Last positive stalling duration from the native library, used as fallback by
     * getStallingDuration.
     */
    private static int stallingDuration;

    /**
     * Playout delay of the current play, forwarded to the native library on set and read once by
     * convertProgramInfo.
     */
    private static long mediaDelayTime;

    /**
     * Lock taken by the calculation task and by period conversions so segment calculation and
     * record building run one at a time.
     */
    private static Object mosLock = new Object();

    /**
     * Event log of the current play in the form name(seconds,value) joined by commas; moved into
     * ProgramInfo or discarded when a play ends.
     */
    private static StringBuffer eventBuffer = new StringBuffer();

    /**
     * Request error codes in the form interface,code joined by semicolons; drained into the EPG
     * JSON by getEpgJson.
     */
    private static StringBuffer errorCodeBuffer = new StringBuffer();

    /**
     * This and the following counters describe the current play; convertProgramInfo copies them,
     * and either it or periodReportSQM resets them at play end.
     */
    private static int initBufferDelay;

    private static int initDownloadSpeed;

    private static int seekCount;

    private static int seekDuration;

    private static int backgroundCount;

    private static int backgroundDuration;

    private static int pauseCount;

    private static int totalPauseDuration;

    /**
     * This and the following track strings grow on each run of the track task and are handed over
     * and set to null by getStatusInformation.
     */
    private static String downloadSpeedTrack;

    private static String bufferTrack;

    private static String signalStrengthTrack;

    private static String cpuUsageTrack;

    private static String ramUsageTrack;

    /**
     * Count of calculation task runs with a low instant score in the current period;
     * convertProgramPeriodic copies and zeroes it.
     */
    private static int badDuration;

    /**
     * Same count for the current play; convertProgramInfo copies and zeroes it, and clearCache
     * also zeroes it.
     */
    private static int badDurationOnce;

    /**
     * Service type of the play in progress, set when periodReportSQM starts a play;
     * addReceiverInfoList adds nothing while it is null.
     */
    private static String sqmServiceType;

    /**
     * Receiver entries for the current period, merged per service type by the receiver getters and
     * emptied by clearPeriodicCache.
     */
    private static List<ReceiverInfo> receiverInfoList = new ArrayList<ReceiverInfo>();

    /**
     * HAS entries for the current period, merged and emptied by statisticHASInfo.
     */
    private static List<HASInfo> hasInfoList = new ArrayList<HASInfo>();

    /**
     * Registration flag; while false, error events (except login errors), request error codes,
     * play events and most scenarios are dropped.
     */
    private static boolean isSqmRegisteSuccess;

    protected static Application application;

    private static List<String> interfaceBeanList = new ArrayList<String>();

    // 当只是在登录过程中，isSqmRegisteSuccess未置true，为了后续过程中应用启动等统计数据也能被统计，
    // 所以这里特殊处理只允许上述接口上报，其他接口事件被忽略，直到注册成功为止
    private static boolean isRecordAppScenario(String interfaceName) {
        // Before registration only the three key constants and "Ott_Login" pass, so login-phase
        // timings are kept while other scenarios are ignored; a null name passes only when
        // registered.
        return isSqmRegisteSuccess || SQMUtils.LOGIN.equals(interfaceName)
                || SQMUtils.AUTH.equals(interfaceName)
                || SQMUtils.EDS.equals(interfaceName)
                || "Ott_Login".equals(interfaceName);
    }

    /**
     * Dereferences the scenario for its key, so the scenario must be non-null; rejected scenarios
     * are dropped without a log entry.
     */
    public static void addScenario(Scenario scenario) {
        if (isRecordAppScenario(scenario.getKey())) {
            ScenarioCounter.addScenario(scenario);
            OTTSQMLog.debug(TAG, "[addScenario] scenario_key="
                + scenario.getKey());
        }
    }

    /**
     * Besides the period state, drops the per-play bad count, the parameters and both text
     * buffers; after this, code reading sqmParameter with a null check uses its defaults (10 s
     * minimum play length, 300 s alarm detect length).
     */
    public static void clearCache() {
        // 清空上报数据缓存
        clearPeriodicCache();
        // 清空需要清空的缓存
        badDurationOnce = 0;
        sqmParameter = null;
        eventBuffer = new StringBuffer();
        errorCodeBuffer = new StringBuffer();
    }

    /**
     * Resets everything that belongs to one reporting period: network change count, receiver and
     * HAS lists, recorded scenarios, fallback caches and the play results kept by CommonUtils;
     * per-play counters and pending program lists are left alone.
     */
    public static void clearPeriodicCache() {
        NetworkState.networkChangeCount = 0;
        receiverInfoList.clear();
        hasInfoList.clear();
        ScenarioCounter.removeAllScenarios();
        resetPeriodicData();
        CommonUtils.clearPlayResult(true);
    }

    /**
     * Clears the fallback caches so a new period or play does not report the histograms and
     * averages of the previous one when the native library returns default values.
     */
    private static void resetPeriodicData() {
        downloadSpeedAvg = 0;
        downloadSpeedHistogram = null;
        secondsWithNoDataHistogram = null;
        profilePlayoutSecondsHistogram = null;
        mosAvg = 0;
        sqmMOSHistogram = null;
        sQualityHistogram = null;
        sViewHistogram = null;
        sInteractionHistogram = null;
        stallingDuration = 0;
        badDuration = 0;
    }

    /**
     * Must run before getAccessType, getStatusInformation, fillErrorEvent or the track task,
     * because they read the connectivity manager and the WifiManager stored here; the WifiManager
     * goes into NetworkState.context.
     */
    public static void setApplication(Application application) {
        SQMUtils.application = application;
        NetworkState.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkState.context = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
    }

    public static void setSQMParameter(SQMParameter sqmParameter) {
        SQMUtils.sqmParameter = sqmParameter;
    }

    public static void setEndStatisticTime(long endStatisticTime) {
        SQMUtils.endStatisticTime = endStatisticTime;
    }

    public static void setStartStatisticTime(long startStatisticTime) {
        SQMUtils.startStatisticTime = startStatisticTime;
    }

    /**
     * The stored value is read once by convertProgramInfo as the playout delay and then zeroed;
     * the native library gets it immediately.
     */
    public static void setMediaDelayTime(long mediaDelayTime) {
        SQMUtils.mediaDelayTime = mediaDelayTime;
        SQMManager.reportSwitchStreamTime(mediaDelayTime);
    }

    public static void setSQMHelper(SQMHelper sqmHelper) {
        SQMUtils.sqmHelper = sqmHelper;
    }

    public static void setSQMPlayHelper(SQMPlayHelper sqmPlayHelper) {
        SQMUtils.sqmPlayHelper = sqmPlayHelper;
    }

    /**
     * Null entries are ignored; with 30 entries held, the 31st and later calls only log until
     * getInterfaceBeanList empties the list.
     */
    public static void addInterfaceBean(String interfaceBean) {
        if (interfaceBean != null) {
            if (interfaceBeanList.size() < interfaceBeanMaxCount) {
                interfaceBeanList.add(interfaceBean);
                OTTSQMLog.debug(TAG, "[addInterfaceBean] addInterfaceBean="
                    + interfaceBean);
            } else {
                OTTSQMLog.debug(TAG,
                    "[addInterfaceBean] over load than 30");
            }
        }
    }

    /**
     * The buffer object itself is kept; convertProgramInfo reads it when building ProgramInfo and
     * then sets the field back to null.
     */
    public static void setSwitchBitrateEvent(StringBuffer switchBitrateEvent) {
        SQMUtils.switchBitrateEvent = switchBitrateEvent;
    }

    public static void popupError(final String url,
            final String errorCode, final String errorMessage,
            final String interfaceName) {
        // Error events are dropped until SQM registration succeeds. Each accepted one is built on
        // the error event executor, so the calling thread is not blocked.
        if (!isSqmRegisteSuccess) {
            return;
        }

        // Parameters are final so the task can use them later on the executor thread, where
        // fillErrorEvent also reads sqmHelper and the current access type.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                OTTSQMLog.debug(TAG, "[popupError] interfaceName="
                    + interfaceName + ", errorCode=" + errorCode);
                ErrorEvent errorEvent = new ErrorEvent();
                errorEvent
                    .setErrorEventType("Error Message Popup");
                errorEvent
                    .setErrorSource("2");
                errorEvent.setInterfaceName(interfaceName);
                fillErrorEvent(errorEvent, url, errorCode, errorMessage);
                SQMReportErrorEvent.addErrorEvent(errorEvent);
            }
        };
        errorEventExecutor.submit(run);
    }

    /**
     * Records a player error: on the executor thread it bumps the play result counters for the
     * service type derived from playType and queues an error event, all only after registration.
     */
    public static void playError(final String errorEventType,
            final String errorCode, final String url,
            final int playType, final String errorMessage) {

        if (!isSqmRegisteSuccess) {
            return;
        }

        Runnable run = new Runnable() {

            @Override
            public void run() {
                OTTSQMLog.debug(TAG, "[playError] errorEventType="
                    + errorEventType + ", errorCode=" + errorCode);
                ErrorEvent errorEvent = new ErrorEvent();
                errorEvent.setErrorEventType(errorEventType);
                // 播放类型
                String serviceType = CommonUtils.convertServiceType(playType);
                errorEvent.setServiceType(serviceType);

                PlayResult playResult = CommonUtils
                        .getPlayResult(serviceType);

                // The first error for a service type creates and stores its PlayResult, so later
                // errors and successes for that type add to the same object.
                if (playResult == null) {
                    playResult = new PlayResult();
                    CommonUtils.addPlayResult(serviceType, playResult);

                }

                // Every player error adds one to the current error count; the three named event
                // types also add to their own counter, so "DRM Error" raises both the error count
                // and the DRM blocked count by one.
                playResult.setCurrentPlayErrNum(playResult
                        .getCurrentPlayErrNum() + 1);

                if ("DRM Error".equals(errorEventType)) {
                    playResult.setAvStreamBlockedByDRMNumber(playResult
                            .getAvStreamBlockedByDRMNumber() + 1);

                }
                if ("Media Start Error".equals(errorEventType)) {
                    playResult.setMediaStartErrorNumber(playResult
                            .getMediaStartErrorNumber() + 1);
                }
                if ("Media Interruption".equals(errorEventType)) {
                    playResult.setMediaInterruptErrorNumber(playResult
                            .getMediaInterruptErrorNumber() + 1);

                }

                errorEvent
                    .setErrorSource("1");
                errorEvent.setInterfaceName("AndroidPlayer");
                fillErrorEvent(errorEvent, url, errorCode, errorMessage);
                SQMReportErrorEvent.addErrorEvent(errorEvent);
            }
        };

        errorEventExecutor.submit(run);
    }

    /**
     * Unlike the other error paths there is no registration check here, so login failures are
     * queued even before registration succeeds.
     */
    public static void loginError(final String url,
            final String errorCode, final String errorMessage,
            final String interfaceName) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                OTTSQMLog.debug(TAG, "[loginError] interfaceName="
                    + interfaceName + ", errorCode=" + errorCode);
                ErrorEvent errorEvent = new ErrorEvent();
                errorEvent.setErrorEventType("Login Error");
                errorEvent
                    .setErrorSource("2");
                errorEvent.setInterfaceName(interfaceName);
                fillErrorEvent(errorEvent, url, errorCode, errorMessage);
                SQMReportErrorEvent.addErrorEvent(errorEvent);
            }
        };
        errorEventExecutor.submit(run);
    }

    /**
     * Appends to errorCodeBuffer, giving for two calls "A,101;B,102"; the debug line is written
     * even when the call is dropped for missing registration.
     */
    public static void requestError(String interfaceName, String errorCode) {
        OTTSQMLog.debug(TAG, "[requestError] interfaceName=" + interfaceName
            + ", errorCode=" + errorCode);

        // 当还没有登录成功时，不收集错误码
        if (!isSqmRegisteSuccess) {
            return;
        }

        if (errorCodeBuffer.length() > 0) {
            errorCodeBuffer.append(";");
        }
        errorCodeBuffer.append(interfaceName);
        errorCodeBuffer.append(",");
        errorCodeBuffer.append(errorCode);
    }

    // 事件信息: 事件名称(持续时间，事件值)
    public static void playEvent(String eventName, long eventDuration,
            int eventValue) {
        if (!isSqmRegisteSuccess) {
            return;
        }

        // Duration arrives in milliseconds and is written as seconds with three decimals, so
        // playEvent("Seek", 1500, 2) appends Seek(1.500,2), preceded by a comma when the log is
        // not empty.
        String formatDuration = CommonUtils.formatDecimal(
            eventDuration / 1000.0, "#0.000");

        if (eventBuffer.length() > 0) {
            eventBuffer.append(",");
        }
        eventBuffer.append(eventName);
        eventBuffer.append("(");
        eventBuffer.append(formatDuration);
        eventBuffer.append(",");
        eventBuffer.append(eventValue);
        eventBuffer.append(")");
    }

    /**
     * Passes the segment as JSON to the registered native handler and parses the JSON reply; it
     * returns null when no handler is registered, the segment is null, or either JSON string is
     * empty, and otherwise also stores the result in sqmDataPick if one exists.
     */
    public static UvMosInfo calcSegment(SegmentInfo segmentInfo) {
        OTTSQMLog.info(TAG, "[calcSegment] uvMosHandler = " + uvMosHandler
            + ", segmentInfo=" + segmentInfo);
        if (uvMosHandler == UVMOS_IDLE) {
            return null;
        }

        if (segmentInfo == null) {
            return null;
        }

        // 将SegmentInfo对象转换为JSON串
        String segmentInfoJson = JsonUtils.toJsonString(segmentInfo);

        if (TextUtils.isEmpty(segmentInfoJson)) {
            return null;
        }

        // 调用计算接口
        String uvMosInfoJson = SQMManager.calcSegment(uvMosHandler,
            segmentInfoJson);

        if (TextUtils.isEmpty(uvMosInfoJson)) {
            return null;
        }

        // 将JSON串装换为UvMosInfo对象并返回
        UvMosInfo uvMosInfo = JsonUtils.toObject(UvMosInfo.class,
            uvMosInfoJson);
        if (sqmDataPick != null) {
            sqmDataPick.setUvMosInfo(uvMosInfo);
        }
        return uvMosInfo;
    }

    /**
     * Builds and sends one real-time report from the latest scores and player state; it returns
     * early with a log line when the play helper or the scores are missing, and it needs sqmHelper
     * for the timestamp and device id.
     */
    private static void sqmRealTimeReport(UvMosInfo uvMosInfo,
            SegmentInfo segmentInfo) {

        if (sqmPlayHelper == null || uvMosInfo == null) {
            OTTSQMLog
                    .debug(TAG,
                        "[sqmRealTimeReport] SQMPlayHelper or uvMosInfo is null.");
            return;
        }

        SQMRealtimeReportData realtimeReportData = new SQMRealtimeReportData();

        Media media = new Media();
        // 流的类型
        media.setProtocol(PROTOCOL_TCP);
        // 播放类型
        String serviceType = CommonUtils.convertServiceType(sqmPlayHelper
                .getPlayType());
        media.setServiceType(serviceType);
        // 格式化playURL
        String playUrl = sqmPlayHelper.getPlayURL();
        String splitPlayUrl = CommonUtils.splitURL(playUrl);
        media.setURL(splitPlayUrl);
        // 下载速率
        int downloadSpeed = sqmPlayHelper.getDownloadSpeed() / 1024;
        media.setDownloadSpeed(downloadSpeed);
        // 流的服务地址
        media.setStreamIP(sqmPlayHelper.getStreamIP());
        // 流的服务端口
        media.setStreamPort(sqmPlayHelper.getStreamPort());
        // 接收媒体流的终端IP 需要底层提供
        OTTSQMLog.info(TAG, "[sqmRealTimeReport] RECEIVER_IP");
        String receiveIP = CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_IP));
        media.setReceiveIP(receiveIP);
        // 接受媒体流的终端端口 需要底层提供
        OTTSQMLog.info(TAG, "[sqmRealTimeReport] RECEIVER_PORT");
        Object recePortObj = SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_PORT);
        if (recePortObj != null) {
            // The native port comes back as an Integer object; when it is null the port field
            // keeps its default.
            int recePort = (Integer) recePortObj;
            media.setReceivePort(recePort);
        }

        UvMOS uvMOS = new UvMOS();
        // 即时MOS值
        float uvMosInstant = Float.valueOf(CommonUtils.formatDecimal(
            uvMosInfo.getUvmosInstant(), "#0.00"));
        uvMOS.setMos(uvMosInstant);
        // 即时内容质量
        float uvQualityInstant = Float.valueOf(CommonUtils.formatDecimal(
            uvMosInfo.getQualityInstant(), "#0.00"));
        uvMOS.setSQuality(uvQualityInstant);
        // 即时视觉感受质量
        float uvViewInstant = Float.valueOf(CommonUtils.formatDecimal(
            uvMosInfo.getViewInstant(), "#0.00"));
        uvMOS.setSView(uvViewInstant);
        // 即时媒体交互质量
        float uvInteractionInstant = Float.valueOf(CommonUtils.formatDecimal(
            uvMosInfo.getInteractionInstant(), "#0.00"));
        uvMOS.setSInteraction(uvInteractionInstant);
        // 媒体会话MOS值
        float uvMosSession = Float.valueOf(CommonUtils.formatDecimal(
            uvMosInfo.getUvmosSession(), "#0.00"));
        uvMOS.setMOSSession(uvMosSession);
        // 视频编码格式,获取底层编码格式参数
        String videoCodec = CommonUtils.getVideoCodec(sqmPlayHelper
                .getVideoCodec());
        uvMOS.setVideoCodec(videoCodec);
        // 当前媒体块的码率
        uvMOS.setVideoBitrate(segmentInfo.getAvgVideoBitrate() / 1024);
        // 视频高度,当前媒体块的播放高度
        uvMOS.setVideoHight(segmentInfo.getCurVideoHeight());
        // 视频宽度,当前媒体块的播放宽度
        uvMOS.setVideoWidth(segmentInfo.getCurVideoWidth());
        int frameRate = sqmPlayHelper.getFrameRate();
        if (frameRate <= 0) {
            frameRate = DEFAULT_FRAMERATE;
        }
        uvMOS.setVideoFrameRate(frameRate);

        realtimeReportData.setTimestamp(sqmHelper.queryNtpTime());
        realtimeReportData.setDeviceId(sqmHelper.getDeviceId());
        realtimeReportData.setMedia(media);
        realtimeReportData.setUvMOS(uvMOS);

        OTTSQMLog.info(TAG, "[sqmRealTimeReport] REALTIME_HAS_INFO");
        // The native HAS data is parsed as a report-data object only to reach its HAS list; each
        // entry's URL is passed through splitURL before the list is attached to the outgoing
        // report.
        String hasInfosJson = CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.REALTIME_HAS_INFO));
        SQMRealtimeReportData sqmRealtimeReportData = null;
        if (!TextUtils.isEmpty(hasInfosJson)) {
            sqmRealtimeReportData = JsonUtils.toObject(
                SQMRealtimeReportData.class, hasInfosJson);
        }

        if (null != sqmRealtimeReportData) {
            List<HAS> hasList = sqmRealtimeReportData.getHasList();
            if (null != hasList) {
                for (HAS has : hasList) {
                    has.setURL(CommonUtils.splitURL(has.getURL()));
                }
            } else {
                realtimeReportData.setHasList(null);
            }
            realtimeReportData.setHasList(hasList);
        }

        String realtimeReportDataJson = JsonUtils
                .toJsonString(realtimeReportData);
        OTTSQMLog.info(TAG, "[sqmRealTimeReport] SQMManager.sqmRealtimeReport()");
        OTTSQMLog.debug(TAG,
            "[sqmRealTimeReport] RealtimeReportData=" + realtimeReportDataJson);
        SQMManager.sqmRealtimeReport(realtimeReportDataJson);
    }

    /**
     * Drives the play lifecycle: result 1 starts tracking a play, any other result ends it; a
     * non-1 result also unregisters the UvMOS handler, which happens before the registration check
     * so the handler is released even when reporting is off.
     */
    public static void periodReportSQM(final PeriodReportBean periodReportBean) {

        int result = periodReportBean.getResult();
        if (result != 1) {
            unRegisteUvMos();
        }
        if (!isSqmRegisteSuccess) {
            return;
        }
        int reportResult = periodReportBean.getResult();
        OTTSQMLog.debug(TAG, "[periodReportSQM] reportResult=" + reportResult
            + ",startPeriodReportBean" + startPeriodReportBean);
        if (reportResult != 1) {
            // A play can only be closed into records when its start bean was kept with a positive
            // start time; that start time is copied onto the ending bean so the records span the
            // whole play.
            if (null != startPeriodReportBean
                    && startPeriodReportBean.getStartTime() > 0) {
                startPeriodReportBean.setResult(reportResult);
                long startTime = startPeriodReportBean.getStartTime();
                periodReportBean.setStartTime(startTime);
                // Record building runs under mosLock so the calculation task cannot change session
                // scores or bad counts while they are read and reset.
                synchronized (mosLock) {
                    getProgramPeriodicAndProgramInfo(periodReportBean);
                    addReceiverInfoList();
                    addHASInfoList();
                }
            } else {
                // Without a tracked start, the events logged for this play are discarded so they
                // don't leak into the next play.
                eventBuffer = new StringBuffer();
            }
            // Per-play counters are reset here because convertProgramInfo does not reset pause,
            // seek and background values itself.
            startPeriodReportBean = null;
            sqmServiceType = null;
            pauseCount = 0;
            totalPauseDuration = 0;

            seekCount = 0;
            seekDuration = 0;
            backgroundCount = 0;
            backgroundDuration = 0;
        } else {
            // A new play starts with empty fallback caches; the bean is kept only when its start
            // time is positive, otherwise later records for this play are not built.
            resetPeriodicData();
            // 保存当前startPeriodReportBean，后续周期上报会使用该实例
            if (periodReportBean.getStartTime() > 0) {
                startPeriodReportBean = periodReportBean;
                sqmServiceType = CommonUtils
                        .convertServiceType(startPeriodReportBean
                                .getPlayType());
                OTTSQMLog.debug(TAG,
                    "[periodReportSQM] sqmServiceType=" + sqmServiceType);
            }
        }

    }

    /**
     * Adds a period record, a receiver entry and a HAS entry for a play still running at the end
     * of a statistic window; it does nothing when no play is tracked or the tracked bean no longer
     * has result 1.
     */
    public static void acrossPeriodicReportData() {
        synchronized (mosLock) {
            OTTSQMLog.debug(TAG,
                "[acrossPeriodicReportData] startPeriodReportBean="
                        + startPeriodReportBean);
            if (null != startPeriodReportBean
                    && startPeriodReportBean.getResult() == 1) {
                // Passing true refreshes player data (URL, bitrate, stream address and so on) on
                // the stored bean without moving its start or end time.
                fillPeriodReportBean(startPeriodReportBean, true);
                getProgramPeriodicAndProgramInfo(startPeriodReportBean);
                addReceiverInfoList();
                addHASInfoList();
            }
        }
    }

    /**
     * Copies current player data into the bean; result and error description are read first and
     * written back, so they survive the refresh, and without a play helper the bean is left
     * untouched.
     */
    public static void fillPeriodReportBean(PeriodReportBean periodReportBean,
            boolean isAcrossPeriod) {
        OTTSQMLog.debug(TAG, "[fillPeriodReportBean] periodReportBean="
            + periodReportBean);
        if (sqmPlayHelper == null) {
            OTTSQMLog.debug(TAG,
                "[fillPeriodReportBean] SQMPlayHelper is null.");
            return;
        }
        int result = periodReportBean.getResult();
        String errorDesc = periodReportBean.getErrorDesc();
        int playType = sqmPlayHelper.getPlayType();
        periodReportBean.setContentId(sqmPlayHelper.getContentID());
        periodReportBean.setURL(sqmPlayHelper.getPlayURL());
        periodReportBean.setPlaybackID(sqmPlayHelper.getPlaybackID());
        periodReportBean.setResult(result);
        periodReportBean.setPlayType(playType);
        // 跨周期上报时不更新开始和结束时间
        if (!isAcrossPeriod) {
            if (result == 1) {
                periodReportBean.setStartTime(sqmHelper.queryNtpTime());
            } else {
                periodReportBean.setEndTime(sqmHelper.queryNtpTime());
            }
        }
        periodReportBean.setErrorDesc(errorDesc);
        // Stream length is taken from the player except for play types 1, 2 and 7, which leave it
        // unset.
        if (playType != 1 && playType != 2 && playType != 7) {
            periodReportBean.setStreamLength(sqmPlayHelper.getDuration());
        }
        periodReportBean.setBitrate(sqmPlayHelper.getPlayBitrate());
        periodReportBean.setVideoWidth(sqmPlayHelper.getVideoWidth());
        periodReportBean.setVideoHight(sqmPlayHelper.getVideoHeight());
        int frameRate = sqmPlayHelper.getFrameRate();
        if (frameRate <= 0) {
            frameRate = DEFAULT_FRAMERATE;
        }
        periodReportBean.setVideoFrameRate(frameRate);
        periodReportBean.setVideoCodec(sqmPlayHelper.getVideoCodec());
        periodReportBean.setStreamIP(sqmPlayHelper.getStreamIP());
        periodReportBean.setStreamPort(sqmPlayHelper.getStreamPort());
    }

    /**
     * Drains the list: returns a copy and empties the source, and returns null (not an empty list)
     * when nothing is pending; the next two getters work the same way.
     */
    public static List<ProgramPeriodic> getProgramPeriodicList() {
        OTTSQMLog.debug(TAG, "[getProgramPeriodicList] Get programPeriodicList.");
        List<ProgramPeriodic> temp = null;
        if (!CommonUtils.isEmpty(programPeriodicList)) {
            temp = new ArrayList<ProgramPeriodic>();
            for (ProgramPeriodic programPeriodic : programPeriodicList) {
                temp.add(programPeriodic);
            }
            programPeriodicList.clear();
        }
        return temp;
    }

    public static List<ProgramInfo> getProgramInfoList() {
        OTTSQMLog.debug(TAG, "[getProgramInfoList] Get programInfoList.");
        List<ProgramInfo> temp = null;
        if (!CommonUtils.isEmpty(programInfoList)) {
            temp = new ArrayList<ProgramInfo>();
            for (ProgramInfo programInfo : programInfoList) {
                temp.add(programInfo);
            }
            programInfoList.clear();
        }
        return temp;
    }

    public static List<String> getInterfaceBeanList() {
        OTTSQMLog.debug(TAG, "[getInterfaceBeanList] Get interfaceBeanList.");
        List<String> temp = null;
        if (!CommonUtils.isEmpty(interfaceBeanList)) {
            temp = new ArrayList<String>();
            for (String interfaceBean : interfaceBeanList) {
                temp.add(interfaceBean);
            }
            interfaceBeanList.clear();
        }
        return temp;
    }

    /**
     * A positive native value updates the cache and is returned; a null or non-positive one
     * returns the cached value, so readings 800 then 0 give 800 both times.
     */
    private static int getDownloadSpeedAvg() {
        // 下载速度
        int downloadSpeed = 0;
        OTTSQMLog.info(TAG, "[getDownloadSpeedAvg] SQM_DOWNLOAD_SPEED_AVG");
        Object downloadSpeedObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG);
        if (downloadSpeedObj != null) {
            downloadSpeed = (Integer) downloadSpeedObj;
        }
        if (downloadSpeed > 0) {
            downloadSpeedAvg = downloadSpeed;
        } else {
            downloadSpeed = downloadSpeedAvg;
        }
        return downloadSpeed;
    }

    /**
     * A non-default native histogram replaces the cache; a default one is replaced by the cached
     * histogram if there is one, otherwise the native value is returned as is.
     */
    private static String getDownloadSpeedHistogram() {
        String downloadSpeedHistogram = null;
        OTTSQMLog.info(TAG,
            "[getDownloadSpeedHistogram] SQM_DOWNLOAD_SPEED_HISTOGRAM");
        downloadSpeedHistogram = CommonUtils
                .getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_HISTOGRAM));
        if (!CommonUtils.isDefaultHistogram(downloadSpeedHistogram)) {
            SQMUtils.downloadSpeedHistogram = downloadSpeedHistogram;
        } else {
            if (SQMUtils.downloadSpeedHistogram != null) {
                downloadSpeedHistogram = SQMUtils.downloadSpeedHistogram;
            }
        }
        return downloadSpeedHistogram;
    }

    /**
     * Same fallback as the download speed: a positive native duration is cached and returned,
     * anything else returns the last cached duration (0 after a reset).
     */
    private static int getStallingDuration() {
        int duration = 0;
        OTTSQMLog.info(TAG,
            "[getStallingDuration] SQM_STALLINGDURATION_TIME");
        Object durationObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_STALLINGDURATION_TIME);
        if (durationObj != null) {
            duration = (Integer) durationObj;
        }
        if (duration > 0) {
            stallingDuration = duration;
        } else {
            duration = stallingDuration;
        }
        return duration;
    }

    /**
     * Returns null while there is no play helper or while the status is -1 or 11, so no segment is
     * calculated in those states.
     */
    public static SegmentInfo getSegmentInfo(int needUvmosCalc) {
        if (null == sqmPlayHelper
                || playStatus == -1
                || playStatus == 11) {
            OTTSQMLog.debug(TAG, "[getSegmentInfo] sqmPlayHelper =" + sqmPlayHelper
                + ", playStatus=" + playStatus);
            return null;
        }

        SegmentInfo segmentInfo = new SegmentInfo();

        // 当前媒体块的播放宽度
        segmentInfo.setCurVideoWidth(sqmPlayHelper.getVideoWidth());
        // 当前媒体块的播放高度
        segmentInfo.setCurVideoHeight(sqmPlayHelper.getVideoHeight());
        // 相对起播媒体时间 (毫秒)
        segmentInfo.setTimeStamp((int) (System.currentTimeMillis() - openTime - pauseDuration));

        // 播放状态
        segmentInfo.setPlayStatus(playStatus);

        // 视频帧率
        int frameRate = sqmPlayHelper.getFrameRate();
        if (frameRate <= 0) {
            frameRate = DEFAULT_FRAMERATE;
        }
        segmentInfo.setFrameRate(frameRate);

        // 平均码率,当前媒体块的平均码率
        segmentInfo.setAvgVideoBitrate(sqmPlayHelper.getPlayBitrate());
        // 平均QP值
        segmentInfo.setFrameQPValue(0.0);

        // 是否需要实时计算
        segmentInfo.setNeedCalculate(needUvmosCalc);

        return segmentInfo;
    }

    /**
     * Merges this period's receiver entries for "LiveTV" and wraps them; null when there are none.
     * The VOD and recording getters below do the same for their service types and also leave the
     * list in place.
     */
    public static LiveTVReceiver getLiveTVReceiver() {
        LiveTVReceiver liveTVReceiver = null;
        ReceiverInfo receiverInfo = statisticReceiver("LiveTV");
        if (receiverInfo != null) {
            liveTVReceiver = new LiveTVReceiver();
            liveTVReceiver.setReceiverInfo(receiverInfo);
        }
        return liveTVReceiver;
    }

    public static VODReceiver getVODReceiver() {
        VODReceiver vodReceiver = null;
        ReceiverInfo receiverInfo = statisticReceiver("VOD");
        if (receiverInfo != null) {
            vodReceiver = new VODReceiver();
            vodReceiver.setReceiverInfo(receiverInfo);
        }
        return vodReceiver;
    }

    public static RecordingReceiver getRecordingReceiver() {
        RecordingReceiver recordingReceiver = null;
        ReceiverInfo receiverInfo = statisticReceiver("Recording");
        if (receiverInfo != null) {
            recordingReceiver = new RecordingReceiver();
            recordingReceiver.setReceiverInfo(receiverInfo);
        }
        return recordingReceiver;
    }

    /**
     * Collects device, network and track data for a status report; it needs sqmHelper,
     * sqmParameter and application to be set, and it hands the five track strings over and sets
     * them to null so the next report starts new tracks.
     */
    public static StatusInformation getStatusInformation() {
        StatusInformation statusInfo = new StatusInformation();
        statusInfo.setDeviceId(sqmHelper.getDeviceId());
        statusInfo.setDeviceType(sqmHelper.getDeviceType());
        statusInfo.setSubscriberId(sqmHelper.getSubscriberId());
        statusInfo.setDeviceModel(android.os.Build.MODEL);
        statusInfo.setDeviceSupplier(CommonUtils.getDeviceSupplier());
        statusInfo.setDeviceSoC(android.os.Build.BOARD);
        statusInfo.setIpAddress(CommonUtils.getLocalIpAddress());
        statusInfo.setSubnetMask(CommonUtils.getSubnetMask(NetworkState.context));
        statusInfo.setDefaultGateway(CommonUtils
                .getDefaultGateway(NetworkState.context));
        statusInfo.setClientVersion(CommonUtils.getClientVersion(application));
        statusInfo.setDeviceOS("Android " + android.os.Build.VERSION.RELEASE);
        statusInfo.setPlayer("DmpPlayer " + DmpFactory.getHAPlayerVersion());
        statusInfo.setTimeOfLastBoot(sqmHelper.getTimeOfLastBoot());
        statusInfo.setAccessType(getAccessType());
        statusInfo.setNtpServer(sqmHelper.getNTPDomain());
        statusInfo.setScheduledUploadTime(sqmHelper.queryNtpTime());
        statusInfo.setDisplaySize(CommonUtils.getScreenSizeInInch(application));
        statusInfo.setDnsServer(CommonUtils.getDNSServer(NetworkState.context));

        // 下载速度轨迹
        statusInfo.setDownloadSpeedTrack(downloadSpeedTrack);
        downloadSpeedTrack = null;
        // buffer轨迹
        statusInfo.setBufferTrack(bufferTrack);
        bufferTrack = null;

        // 信号场强轨迹
        statusInfo.setSignalStrengthTrack(signalStrengthTrack);
        signalStrengthTrack = null;
        // CPU使用率轨迹
        statusInfo.setCPUUsageTrack(cpuUsageTrack);
        cpuUsageTrack = null;
        // 内存使用率轨迹
        statusInfo.setRAMUsageTrack(ramUsageTrack);
        ramUsageTrack = null;

        // 信号场强直方图
        OTTSQMLog.info(TAG, "[getStatusInformation] SQM_SIGNALSTRENGTH_HISTOGRAM");
        statusInfo.setSignalStrengthHistogram(CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_SIGNALSTRENGTH_HISTOGRAM)));

        // CPU使用率直方图
        OTTSQMLog.info(TAG, "[getStatusInformation] SQM_CPUUSAGR_HISTOGRAGE");
        statusInfo.setCPUUsageHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_CPUUSAGR_HISTOGRAGE)));
        // 内存使用率直方图
        OTTSQMLog.info(TAG, "[getStatusInformation] SQM_RAMUSAGE_HISTOGRAM");
        statusInfo.setRAMUsageHistogram(CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_RAMUSAGE_HISTOGRAM)));
        // 磁盘容量利用率
        int[] diskUtilization = CommonUtils.getDiskUsageAndDiskRemain();
        statusInfo.setDiskUsage(diskUtilization[0]);
        // 上行带宽占用直方图
        OTTSQMLog.info(TAG, "[getStatusInformation] UP_BAND_WIDTH_HISTOGRAM");
        statusInfo.setUpBandWidthHistogram(CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.UP_BAND_WIDTH_HISTOGRAM)));
        // 下行带宽占用直方图
        OTTSQMLog.info(TAG, "[getStatusInformation] DOWN_BAND_WIDTH_HISTOGRAM");
        statusInfo.setDownBandWidthHistogram(CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.DOWN_BAND_WIDTH_HISTOGRAM)));

        // 获取EDS IP
        String edsIp = CommonUtils.getHostAddress(sqmHelper.getEdsURL());
        statusInfo.setEDSIP(edsIp);
        statusInfo.setRRSIP(sqmHelper.getRRSIP());

        statusInfo.setParametersTime(sqmParameter.getParametersTime());

        // Location fields are filled only when the helper supplies location info; otherwise they
        // keep their defaults.
        LocationInfo locationInfo = sqmHelper.getLocationInfo();
        if (locationInfo != null) {
            statusInfo.setAdCode(locationInfo.getAdCode());
            statusInfo.setLocationAeraCode(locationInfo.getLocationAeraCode());
            statusInfo.setCellIdentity(locationInfo.getCellIdentity());
            statusInfo.setGpsLongitude(locationInfo.getGpsLongitude());
            statusInfo.setGpsLatitude(locationInfo.getGpsLatitude());
            statusInfo.setImsi(locationInfo.getImsi());
            statusInfo.setApn(locationInfo.getApn());
            statusInfo.setDistrict(locationInfo.getDistrict());
            statusInfo.setCity(locationInfo.getCity());
            statusInfo.setCityCode(locationInfo.getCityCode());
        }
        return statusInfo;
    }

    /**
     * Base time for segment timestamps; unRegisteUvMos resets it to 0.
     */
    public static void setOpenTime(long openTime) {
        SQMUtils.openTime = openTime;
    }

    /**
     * Total paused time subtracted from segment timestamps; unlike setTotalPauseDuration this
     * replaces the value instead of adding.
     */
    public static void setPauseDuration(long pauseDuration) {
        SQMUtils.pauseDuration = pauseDuration;
    }

    public static void setPlayStatus(int playStatus) {
        SQMUtils.playStatus = playStatus;
    }

    /**
     * Describes the stream and the screen to the native calculator, registers a handler unless one
     * is already active, counts one more successful start in the play result for the current
     * service type and starts a fresh data pick with the current initial buffer delay; it needs
     * application and sqmPlayHelper to be set.
     */
    public static void registUvMos(int mediaType, int protocol, int codecType,
            int videoResolutionHeight, int videoResolutionWidth) {

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setMediaType(mediaType);
        mediaInfo.setContentProvider(protocol);
        mediaInfo.setCodecType(codecType);
        // The screen size comes back as text and is parsed with Double.parseDouble, so it must be
        // a plain decimal number.
        mediaInfo.setScreenSize(Double.parseDouble(CommonUtils
                .getScreenSizeInInch(application)));
        mediaInfo.setVideoResolutionHeight(videoResolutionHeight);
        mediaInfo.setVideoResolutionWidth(videoResolutionWidth);
        mediaInfo.setScreenResolutionHeight(CommonUtils
                .getHeightPixels(application));
        mediaInfo.setScreenResolutionWidth(CommonUtils
                .getWidthPixels(application));

        uvMosHandler = registeUvMos(mediaInfo);

        String serviceType = CommonUtils.convertServiceType(sqmPlayHelper
                .getPlayType());
        // With no service type for the play type, no play result is touched but the data pick is
        // still created.
        if (serviceType != null) {

            PlayResult playResult = CommonUtils.getPlayResult(serviceType);
            if (playResult == null) {

                playResult = new PlayResult();
                CommonUtils.addPlayResult(serviceType, playResult);
            }

            playResult.setCurrentPlaySuccNum(playResult
                    .getCurrentPlaySuccNum() + 1);

            playResult.setMediaStartSuccess(playResult.getMediaStartSuccess()
                    + 1);
        }

        sqmDataPick = new SQMDataPick();
        // 客户端缓存时间
        sqmDataPick.setInitBufferDelay(initBufferDelay);

    }

    /**
     * Only acts while a handler is registered; it releases it and resets status, open time, pause
     * total and data pick, after which getSegmentInfo returns null until a new status is set.
     */
    private static void unRegisteUvMos() {

        OTTSQMLog.debug(TAG, "[unRegisteUvMos] uvMosHandler=" + uvMosHandler);
        if (uvMosHandler != UVMOS_IDLE) {

            OTTSQMLog.info(TAG, "[unRegisteUvMos] unregiste UvMos");
            SQMManager.unregisterUvMos(uvMosHandler);
            uvMosHandler = UVMOS_IDLE;
            playStatus = -1;
            openTime = 0;
            pauseDuration = 0;
            sqmDataPick = null;
        }
    }

    // 注册UvMos
    private static long registeUvMos(MediaInfo mediaInfo) {
        long handler = uvMosHandler;
        if (handler == -1) {
            // 封装成JSON字符串
            String mediaInfoJson = JsonUtils.toJsonString(mediaInfo);
            OTTSQMLog.info(TAG, "[registeUvMos] registe UvMos");
            handler = SQMManager.registerUvMos(mediaInfoJson);
        } else {
            OTTSQMLog.info(TAG,
                "[registeUvMos] registe UvMos still not unregist");
        }

        return handler;
    }

    /**
     * Builds one receiver entry from native histograms and averages, each with its cached
     * fallback, plus the error-free seconds of the tracked play.
     */
    private static ReceiverInfo getReceiverInfo() {
        OTTSQMLog.debug(TAG, "[getReceiverInfo] Get receiverInfo.");
        ReceiverInfo receiverInfo = new ReceiverInfo();
        String secondsWithNoDataHistogramValue = getSecondsWithNoDataHistogram();
        receiverInfo.setSecondsWithNoDataHistogram(secondsWithNoDataHistogramValue);

        // Error-free seconds = (NTP now - start, clamped to the window start) - stalling time;
        // with start 1,000, window start 5,000, now 65,000 and stalling 4,000 the result is 56,000
        // ms, reported as 56; non-positive results leave the field unset.
        if (startPeriodReportBean != null
                && startPeriodReportBean.getStartTime() > 0) {

            final long startTime;
            if (startPeriodReportBean.getStartTime() < startStatisticTime) {
                startTime = startStatisticTime;
            } else {
                startTime = startPeriodReportBean.getStartTime();
            }

            // 无卡顿的时长 = 本次播放时长-卡顿时长
            long duration = sqmHelper.queryNtpTime() - startTime
                    - getStallingDuration();
            if (duration > 0) {
                int durationSec = (int) (duration / 1000);
                receiverInfo.setSecondsWithoutErrors(durationSec);
            }
        }
        String profilePlayoutSecondsHistogramValue = getProfilePlayoutSecondsHistogram();
        receiverInfo.setProfilePlayoutSecondsHistogram(profilePlayoutSecondsHistogramValue);
        // 媒体切换时延直方图
        OTTSQMLog.info(TAG, "[getReceiverInfo] MEDIA_CHANGED_DELAY_HISTOGRAM");
        receiverInfo.setMediaChangeDelayHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.MEDIA_CHANGED_DELAY_HISTOGRAM)));

        String sqmMOSHistogramValue = getMOSHistogram();
        receiverInfo.setMOSHistogram(sqmMOSHistogramValue);

        float mosAvgValue = getMOSAvg();
        receiverInfo.setMOSAvg(mosAvgValue);

        String qualityHistogramValue = getQualityHistogram();
        receiverInfo.setSQualityHistogram(qualityHistogramValue);

        String viewHistogramValue = getViewHistogram();
        receiverInfo.setSViewHistogram(viewHistogramValue);

        String interactionHistogramValue = getInteractionHistogram();
        receiverInfo.setSInteractionHistogram(interactionHistogramValue);

        return receiverInfo;
    }

    private static String getSecondsWithNoDataHistogram() {
        String secondsWithNoDataHistogram = null;
        OTTSQMLog.info(TAG,
            "[getSecondsWithNoDataHistogram] SQM_NODATA_HISTOGRAM");
        secondsWithNoDataHistogram = CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_NODATA_HISTOGRAM));
        if (!CommonUtils.isDefaultHistogram(secondsWithNoDataHistogram)) {
            SQMUtils.secondsWithNoDataHistogram = secondsWithNoDataHistogram;
        } else {
            if (SQMUtils.secondsWithNoDataHistogram != null) {
                secondsWithNoDataHistogram = SQMUtils.secondsWithNoDataHistogram;
            }
        }
        return secondsWithNoDataHistogram;
    }

    private static String getProfilePlayoutSecondsHistogram() {
        String profilePlayoutSecondsHistogram = null;
        OTTSQMLog.info(TAG,
            "[getProfilePlayoutSecondsHistogram] PROFILE_STREAN_NUMBER");
        profilePlayoutSecondsHistogram = CommonUtils
                .getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.PROFILE_STREAN_NUMBER));
        if (!CommonUtils
                .isDefaultHistogram(profilePlayoutSecondsHistogram)) {
            SQMUtils.profilePlayoutSecondsHistogram = profilePlayoutSecondsHistogram;
        } else {
            if (SQMUtils.profilePlayoutSecondsHistogram != null) {
                profilePlayoutSecondsHistogram = SQMUtils.profilePlayoutSecondsHistogram;
            }
        }
        return profilePlayoutSecondsHistogram;
    }

    private static String getMOSHistogram() {
        String sqmMOSHistogram = null;
        OTTSQMLog.info(TAG, "[getMOSHistogram] SQM_MOS_HISTOGRAM");
        sqmMOSHistogram = CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_MOS_HISTOGRAM));
        if (!CommonUtils.isDefaultHistogram(sqmMOSHistogram)) {
            SQMUtils.sqmMOSHistogram = sqmMOSHistogram;
        } else {
            if (SQMUtils.sqmMOSHistogram != null) {
                sqmMOSHistogram = SQMUtils.sqmMOSHistogram;
            }
        }
        return sqmMOSHistogram;
    }

    /**
     * Accepts only a Double from the native library; a positive value is rounded to two decimals
     * and cached, otherwise the cached average (0 after a reset) is returned.
     */
    private static float getMOSAvg() {
        double mosAvg = 0;
        OTTSQMLog.info(TAG, "[getMOSAvg] SQM_MOS_AVERAGE");
        Object mosAvgObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_MOS_AVERAGE);
        if (mosAvgObj != null
                && mosAvgObj instanceof Double) {
            mosAvg = (Double) mosAvgObj;
        }

        if (0.0 < mosAvg) {
            SQMUtils.mosAvg = Float.valueOf(CommonUtils.formatDecimal(mosAvg, "#0.00"));
        }
        return SQMUtils.mosAvg;
    }

    /**
     * Builds one HAS entry from native chunk, bitrate-switch, index-request and chunk-request
     * figures; null integer results leave those fields at their defaults, and the speed figures
     * use the cached fallbacks.
     */
    private static HASInfo getHASInfo() {
        OTTSQMLog.debug(TAG, "[getHASInfo] Get HASInfo.");
        HASInfo hasInfo = new HASInfo();

        // 成功下载的媒体块数量
        OTTSQMLog.info(TAG, "[getHASInfo] DOWNLOADED_SLICE_NUMBER");
        hasInfo.setChunksReceivedHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.DOWNLOADED_SLICE_NUMBER)));
        // 应下载媒体块数量
        OTTSQMLog.info(TAG, "[getHASInfo] EXPECTED_DOWNLOAD_SLICE_NUMBER");
        hasInfo.setChunksExpectedHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.EXPECTED_DOWNLOAD_SLICE_NUMBER)));
        // 下载被中断的媒体块数量（下载失败）
        OTTSQMLog.info(TAG, "[getHASInfo] DOWNLOAD_INTERRUPT_SLICE_NUMBER");
        hasInfo.setChunksAbortedHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.DOWNLOAD_INTERRUPT_SLICE_NUMBER)));
        // 未下载的媒体块数量
        OTTSQMLog.info(TAG, "[getHASInfo] DON_NOT_DOWNLOAD_SLICE_NUMBER");
        hasInfo.setChunkNonavailableHistogram(CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.DON_NOT_DOWNLOAD_SLICE_NUMBER)));
        // 码率切换降档次数
        OTTSQMLog.info(TAG, "[getHASInfo] BITRATE_REDUCE_NUMBER");
        Object profileSwitchDownObj = SQMManager
                .getParamThroughSQM(SQMGetParam.BITRATE_REDUCE_NUMBER);
        if (profileSwitchDownObj != null) {
            int profileSwitchDown = (Integer) profileSwitchDownObj;
            hasInfo.setProfileSwitchDown(profileSwitchDown);
        }
        // 码率切换升档次数
        OTTSQMLog.info(TAG, "[getHASInfo] BITRATE_INCREASE_NUMBER");
        Object profileSwitchUpObj = SQMManager
                .getParamThroughSQM(SQMGetParam.BITRATE_INCREASE_NUMBER);
        if (profileSwitchUpObj != null) {
            int profileSwitchUp = (Integer) profileSwitchUpObj;
            hasInfo.setProfileSwitchUp(profileSwitchUp);
        }
        // 下载最近一个分片的服务器地址
        OTTSQMLog.info(TAG, "[getHASInfo] LAST_SLICE_IP_ADDRESS");
        hasInfo.setChunkSource(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.LAST_SLICE_IP_ADDRESS)));

        // IndexRequest消息请求数
        OTTSQMLog.info(TAG, "[getHASInfo] SQMGetParam.KEY_INDEX_REQUEST");
        Object indexNumObj = SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_INDEX_REQUEST);
        if (indexNumObj != null) {
            int indexNum = (Integer) indexNumObj;
            hasInfo.setIndexNum(indexNum);
        }
        // IndexRequest消息成功次数
        OTTSQMLog.info(TAG, "[getHASInfo] KEY_INDEX_REQUEST_SUCCESSED");
        Object indexSuccessNumObj = SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_INDEX_REQUEST_SUCCESSED);
        if (indexSuccessNumObj != null) {
            int indexSuccessNum = (Integer) indexSuccessNumObj;
            hasInfo.setIndexSuccessNum(indexSuccessNum);
        }
        // IndexRequest消息平均时延
        OTTSQMLog.info(TAG, "[getHASInfo] KEY_INDEX_AVG_DELAY");
        Object indexDelayAvgObj = SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_INDEX_AVG_DELAY);
        if (indexDelayAvgObj != null) {
            int indexDelayAvg = (Integer) indexDelayAvgObj;
            hasInfo.setIndexDelayAvg(indexDelayAvg);
        }
        // IndexRequest消息时延
        OTTSQMLog.info(TAG, "[getHASInfo] KEY_INDEX_DELAY");
        hasInfo.setIndexDelayHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_INDEX_DELAY)));
        // ChunkRequest消息请求数
        OTTSQMLog.info(TAG, "[getHASInfo] KEY_CHUNK_REQUEST");
        Object chunkNumObj = SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_CHUNK_REQUEST);
        if (chunkNumObj != null) {
            int chunkNum = (Integer) chunkNumObj;
            hasInfo.setChunkNum(chunkNum);
        }
        // ChunkRequest消息成功次数
        OTTSQMLog.info(TAG, "[getHASInfo] KEY_CHUNK_REQUEST_SUCCESSED");
        Object chunkSuccessNumObj = SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_CHUNK_REQUEST_SUCCESSED);
        if (chunkSuccessNumObj != null) {
            int chunkSuccessNum = (Integer) chunkSuccessNumObj;
            hasInfo.setChunkSuccessNum(chunkSuccessNum);
        }
        // ChunkRequest消息平均时延
        OTTSQMLog.info(TAG, "[getHASInfo] KEY_CHUNK_AVG_DELAY");
        Object chunkDelayAvgObj = SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_CHUNK_AVG_DELAY);
        if (chunkDelayAvgObj != null) {
            int chunkDelayAvg = (Integer) chunkDelayAvgObj;
            hasInfo.setChunkDelayAvg(chunkDelayAvg);
        }
        // ChunkRequest消息时延
        OTTSQMLog.info(TAG, "[getHASInfo] KEY_CHUNK_DELAY");
        hasInfo.setChunkDelayHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.KEY_CHUNK_DELAY)));

        hasInfo.setDownloadSpeedAvg(getDownloadSpeedAvg());
        hasInfo.setDownloadSpeedHistogram(getDownloadSpeedHistogram());

        return hasInfo;
    }

    /**
     * Asks the native library with true, while convertProgramInfo asks with false for the per-play
     * histogram; a default histogram falls back to the cached one. The view and interaction
     * getters below follow the same pattern.
     */
    private static String getQualityHistogram() {
        String qualityHistogram = null;
        OTTSQMLog.info(TAG, "[getQualityHistogram] getQualityHistogram()");
        qualityHistogram = SQMManager.getQualityHistogram(true);
        if (!CommonUtils.isDefaultHistogram(qualityHistogram)) {
            sQualityHistogram = qualityHistogram;
        } else {
            if (sQualityHistogram != null) {
                qualityHistogram = sQualityHistogram;
            }
        }
        return qualityHistogram;
    }

    private static String getViewHistogram() {
        String viewHistogram = null;
        OTTSQMLog.info(TAG, "[getViewHistogram] getViewHistogram()");
        viewHistogram = SQMManager.getViewHistogram(true);
        if (!CommonUtils.isDefaultHistogram(viewHistogram)) {
            sViewHistogram = viewHistogram;
        } else {
            if (sViewHistogram != null) {
                viewHistogram = sViewHistogram;
            }
        }
        return viewHistogram;
    }

    private static String getInteractionHistogram() {
        String interactionHistogram = null;
        OTTSQMLog.info(TAG, "[getInteractionHistogram] getInteractionHistogram()");
        interactionHistogram = SQMManager.getInteractionHistogram(true);
        if (!CommonUtils.isDefaultHistogram(interactionHistogram)) {
            sInteractionHistogram = interactionHistogram;
        } else {
            if (sInteractionHistogram != null) {
                interactionHistogram = sInteractionHistogram;
            }
        }
        return interactionHistogram;
    }

    /**
     * Turns a play into records: a running play (result 1) yields a period record ending at the
     * window end; an ended play yields a per-play record plus a period record; either is kept only
     * when the play lasted at least the minimum length.
     */
    private static void getProgramPeriodicAndProgramInfo(
            PeriodReportBean periodReportBean) {
        OTTSQMLog.debug(TAG,
            "[getProgramPeriodicAndProgramInfo] periodReportBean="
                    + periodReportBean + ", startStatisticTime="
                    + startStatisticTime);
        int reportResult = periodReportBean.getResult();
        long startTime = periodReportBean.getStartTime();
        long endTime = periodReportBean.getEndTime();
        // Minimum length is the server's program duration in seconds times 1000, or 10,000 ms
        // without parameters; with 10 s, a play from 1,000 to 8,000 (7,000 ms) is dropped and its
        // event log cleared.
        int reportDurationMs = MIN_STATISTIC_TIME;
        if (sqmParameter != null) {
            reportDurationMs = sqmParameter.getProgramDuration() * 1000;
        }
        boolean isReportPeriodic = false;
        // 仍在播放时，以统计结束时间作为结束时间
        if (reportResult == 1) {
            endTime = endStatisticTime;
        }
        // 如果播放时长大于或者等于reportDurationMs，认为是有效数据
        if (endTime - startTime >= reportDurationMs) {
            isReportPeriodic = true;
        } else {
            eventBuffer = new StringBuffer();
        }
        OTTSQMLog.debug(TAG,
            "[getProgramPeriodicAndProgramInfo] endTime=" + endTime
                    + ", startTime=" + startTime + ", programDuration="
                    + reportDurationMs + ", isReport="
                    + isReportPeriodic + ", result=" + reportResult);
        if (reportResult == 1) {
            // A start inside the window is used as is; one before the window (or at or after its
            // end) is replaced by the window start, so a start of 2,000 with window 5,000 to
            // 65,000 yields a record from 5,000.
            ProgramPeriodic programPeriodic = startStatisticTime <= startTime
                    && startTime < endStatisticTime ? convertProgramPeriodic(
                periodReportBean, startTime, endTime)
                    : convertProgramPeriodic(periodReportBean,
                        startStatisticTime, endTime);
            if (isReportPeriodic) {
                programPeriodicList.add(programPeriodic);
            }
        } else {
            // The two conditions are complementary, so exactly one branch runs; the conversions
            // run even when the record is dropped, which means the per-play values they reset are
            // cleared in both cases.
            ProgramInfo programInfo = null;
            ProgramPeriodic programPeriodic = null;
            if (startStatisticTime <= startTime) {
                programInfo = convertProgramInfo(periodReportBean);
                programPeriodic = convertProgramPeriodic(periodReportBean,
                    startTime, endTime);
            }
            if (startTime < startStatisticTime) {
                programInfo = convertProgramInfo(periodReportBean);
                programPeriodic = convertProgramPeriodic(periodReportBean,
                    startStatisticTime, endTime);
            }
            if (isReportPeriodic) {
                if (null != programPeriodic) {
                    programPeriodicList.add(programPeriodic);
                }
                programInfoList.add(programInfo);
            }
        }

    }

    /**
     * Builds the per-play record from the bean, the per-play ("ONCE") native figures and the
     * static per-play counters, then resets the values it consumed (playout delay, session scores,
     * bad count, event log, switch log, initial buffer and speed, access delay).
     */
    private static ProgramInfo convertProgramInfo(
            PeriodReportBean periodReportBean) {
        OTTSQMLog.debug(TAG,
            "[convertProgramInfo] ContentID="
                    + periodReportBean.getContentId());
        ProgramInfo programInfo = new ProgramInfo();
        programInfo.setContentId(periodReportBean.getContentId());

        String playUrl = periodReportBean.getURL();
        String splitPlayUrl = CommonUtils.splitURL(playUrl);
        programInfo.setURL(splitPlayUrl);

        // 播放的结果
        programInfo.setResult(periodReportBean.getResult());

        // 播放错误描述
        programInfo.setErrorDesc(periodReportBean.getErrorDesc());

        // 播放类型
        String serviceType = CommonUtils.convertServiceType(periodReportBean
                .getPlayType());
        programInfo.setServiceType(serviceType);

        // 节目长度
        if (!"LiveTV".equals(sqmServiceType)) {
            programInfo.setStreamLength(periodReportBean.getStreamLength() / 1000);
        }

        // 客户端所选择播放内容的码率
        programInfo.setBitrate(periodReportBean.getBitrate());

        programInfo.setVideoWidth(periodReportBean.getVideoWidth());
        programInfo.setVideoHight(periodReportBean.getVideoHight());
        programInfo.setVideoFrameRate(periodReportBean.getVideoFrameRate());

        // 视频编码格式
        String videoCodec = CommonUtils.getVideoCodec(periodReportBean
                .getVideoCodec());
        programInfo.setVideoCodec(videoCodec);

        // 流的类型
        programInfo.setProtocol(PROTOCOL_TCP);

        // 流的服务地址
        programInfo.setStreamIP(periodReportBean.getStreamIP());
        // 流的服务端口
        programInfo.setStreamPort(periodReportBean.getStreamPort());
        // 接收媒体流的终端IP 需要底层提供
        OTTSQMLog.info(TAG, "[convertProgramInfo] RECEIVER_IP");
        String receiveIP = CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_IP));
        programInfo.setReceiveIP(receiveIP);
        // 接收媒体流的终端端口 需要底层提供
        OTTSQMLog.info(TAG, "[convertProgramInfo] RECEIVER_PORT");
        Object recePortObj = SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_PORT);
        if (recePortObj != null) {
            int recePort = (Integer) recePortObj;
            programInfo.setReceivePort(recePort);
        }

        // 播放开始的NTP时间
        programInfo.setStartTime(periodReportBean.getStartTime());

        // 播放结束的NTP时间
        programInfo.setEndTime(periodReportBean.getEndTime());

        // 重定向次数,使用底层提供的
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_REDIRECTIOMES_ONCE");
        Object redirectTimesObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_REDIRECTIOMES_ONCE);
        if (redirectTimesObj != null) {
            int redirectTimes = (Integer) redirectTimesObj;
            programInfo.setRedirectTimes(redirectTimes);
        }
        // 起播时延
        programInfo.setPlayoutDelay((int) mediaDelayTime);
        mediaDelayTime = 0;
        // 平均MOS值
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_MOS_AVERAGE_ONCE");
        Object mosAvgObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_MOS_AVERAGE_ONCE);
        if (mosAvgObj != null
                && mosAvgObj instanceof Double) {
            double mosTotalAvg = (Double) mosAvgObj;
            float mosTotalAvgFloat = Float.valueOf(CommonUtils.formatDecimal(
                mosTotalAvg, "#0.00"));
            programInfo.setMOSAvg(mosTotalAvgFloat);
        }
        // Uv媒体会话MOS值
        programInfo.setMOSSession(mosSession);
        // Uv媒体会话内容质量
        programInfo.setSQualitySession(sQualitySession);
        // Uv媒体会话视觉感受质量
        programInfo.setSViewSession(sViewSession);
        // Uv媒体会话用户媒体交互质量
        programInfo.setSInteractionSession(sInteractionSession);
        // 重置会话相关字段
        mosSession = 0f;
        sQualitySession = 0f;
        sViewSession = 0f;
        sInteractionSession = 0f;
        // 平均MOS直方图
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_MOS_HISTOGRAM_ONCE");
        programInfo.setMOSHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_MOS_HISTOGRAM_ONCE)));
        // 内容质量直方图
        OTTSQMLog.info(TAG, "[convertProgramInfo] getQualityHistogram()");
        programInfo.setSQualityHistogram(SQMManager.getQualityHistogram(false));
        // 视觉感受质量直方图
        OTTSQMLog.info(TAG, "[convertProgramInfo] getViewHistogram()");
        programInfo.setSViewHistogram(SQMManager.getViewHistogram(false));
        // 用户媒体交互质量直方图
        OTTSQMLog.info(TAG, "[convertProgramInfo] getInteractionHistogram()");
        programInfo.setSInteractionHistogram(SQMManager.getInteractionHistogram(false));

        // 有效播放时长
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_PLAYDURATION_ONCE");
        Object playDurationObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_PLAYDURATION_ONCE);
        if (playDurationObj != null) {
            int playDuration = (Integer) playDurationObj;
            programInfo.setPlayDuration(playDuration);
        }
        // 质差时长
        programInfo.setBadDuration(badDurationOnce);
        badDurationOnce = 0;
        // 流播放时长直方图
        OTTSQMLog.info(TAG, "[convertProgramInfo] PROFILE_STREAN_NUMBER_ONCE");
        programInfo.setPlayDurationHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.PROFILE_STREAN_NUMBER_ONCE)));

        // 平均下载速度
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_DOWNLOAD_SPEED_AVG_ONCE");
        Object downloadSpeedObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG_ONCE);
        if (downloadSpeedObj != null) {
            int downloadSpeed = (Integer) downloadSpeedObj;
            programInfo.setDownloadSpeed(downloadSpeed);
        }

        // 下载速度直方图
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_DOWNLOAD_SPEED_HISTOGRAM_ONCE");
        programInfo.setDownloadSpeedHistogram(CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_HISTOGRAM_ONCE)));
        // 卡顿次数
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_STALLINGCOUNT_BUNBER_ONCE");
        Object stallingCountObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_STALLINGCOUNT_BUNBER_ONCE);
        if (stallingCountObj != null) {
            int stallingCount = (Integer) stallingCountObj;
            programInfo.setStallingCount(stallingCount);
        }

        // 卡顿时长
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_STALLINGDURATION_TIME_ONCE");
        Object duration = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_STALLINGDURATION_TIME_ONCE);
        if (duration != null) {
            int stallingDuration = (Integer) duration;
            programInfo.setStallingDuration(stallingDuration);
        }
        // 没有数据直方图
        OTTSQMLog.info(TAG, "[convertProgramInfo] SQM_NODATA_HISTOGRAM_ONCE");
        programInfo.setStallingHistogram(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_NODATA_HISTOGRAM_ONCE)));

        // 播放事件信息
        StringBuffer tempBuffer = eventBuffer;
        eventBuffer = new StringBuffer();
        programInfo.setEventLog(tempBuffer.toString());

        String vspIp = CommonUtils.getHostname(sqmHelper.getVSPURL());
        programInfo.setEpgIP(vspIp);

        // EPG delay and result come from the latest "Ott_PlayRight" scenario: start 1,000 and end
        // 1,350 give a delay of 350.
        Scenario scenario = ScenarioCounter.getLastScenario("Ott_PlayRight");
        if (null != scenario) {
            programInfo.setEpgDelay((int) (scenario.getEndTime() - scenario.getStartTime()));
            programInfo.setEpgResult(scenario.getResultCode());
        }
        // 起播事件详情信息
        programInfo.setStartupEvent(CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_GET_STARTUP_EVENT)));

        // 卡顿轨迹
        programInfo.setStallingTrack(CommonUtils.getStringValue(SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_GET_STALLING_TRACK)));

        if (null != sqmPlayHelper) {

            // 用户设置的画质
            programInfo.setVideoQualitySetByUser(String.valueOf(sqmPlayHelper
                            .getVideoQualitySetByUser()));

            // 视频格式
            int maxHeight = sqmPlayHelper.getVideoMaxHeight();

            // A missing maximum height is reported as 720, giving "720P"; a height of 1080 gives
            // "1080P".
            if (maxHeight <= 0) {
                maxHeight = 720;
            }

            programInfo.setVideoQuality(new StringBuilder(String.valueOf(maxHeight))
                    .append("P").toString());
        }

        // 码率切换事件
        if (!TextUtils.isEmpty(switchBitrateEvent)) {

            String event = switchBitrateEvent.toString();
            // The switch log is cut to its first 512 characters.
            if (event.length() > 512) {
                event = event.substring(0, 512);
            }

            programInfo.setProfileEvent(event);
        }

        programInfo.setAccessDelay(accessDelay);

        // 客户端缓存时间
        programInfo.setInitBufferDelay(initBufferDelay);

        // 初始下载速度
        programInfo.setInitDownloadSpeed(initDownloadSpeed);

        // 暂停次数
        programInfo.setPauseCount(pauseCount);

        // 暂停时长
        programInfo.setPauseDuration(totalPauseDuration);

        // 跳转次数
        programInfo.setSeekCount(seekCount);

        // 跳转时长
        programInfo.setSeekDuration(seekDuration);

        // 后台次数
        programInfo.setBackgroundCount(backgroundCount);

        // 后台时长
        programInfo.setBackgroundDuration(backgroundDuration);
        programInfo.setPlaybackID(periodReportBean.getPlaybackID());
        
        initBufferDelay = 0;
        initDownloadSpeed = 0;
        switchBitrateEvent = null;
        accessDelay = 0;
        return programInfo;
    }

    /**
     * Builds one period record for the given time span; averages, histograms and stalling figures
     * come through the cached-fallback getters, and the period bad count is copied and zeroed.
     */
    private static ProgramPeriodic convertProgramPeriodic(
            PeriodReportBean periodReportBean, long startTime, long endTime) {

        OTTSQMLog.debug(TAG,
            "[convertProgramPeriodic] periodReportBean="
                    + periodReportBean.getContentId());
        ProgramPeriodic programPeriodic = new ProgramPeriodic();
        programPeriodic.setContentId(periodReportBean.getContentId());
        String playUrl = periodReportBean.getURL();
        String splitPlayUrl = CommonUtils.splitURL(playUrl);
        programPeriodic.setURL(splitPlayUrl);

        // 播放类型
        String serviceType = CommonUtils.convertServiceType(periodReportBean
                .getPlayType());
        programPeriodic.setServiceType(serviceType);

        programPeriodic
                .setBitrate(periodReportBean.getBitrate());

        // 流的类型
        programPeriodic.setProtocol(PROTOCOL_TCP);

        // 流的服务地址
        programPeriodic.setStreamIP(periodReportBean.getStreamIP());
        // 流的服务端口
        programPeriodic.setStreamPort(periodReportBean.getStreamPort());

        // 接收媒体流的终端IP 需要底层提供
        OTTSQMLog.info(TAG, "[convertProgramPeriodic] RECEIVER_IP");
        String receiveIP = CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_IP));
        programPeriodic.setReceiveIP(receiveIP);
        // 接收媒体流的终端端口 需要底层提供
        OTTSQMLog.info(TAG, "[convertProgramPeriodic] RECEIVER_PORT");
        Object recePortObj = SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_PORT);
        if (recePortObj != null) {
            int recePort = (Integer) recePortObj;
            programPeriodic.setReceivePort(recePort);
        }

        // 上报的开始时间
        programPeriodic.setStartTime(startTime);

        // 上报的结束时间
        programPeriodic.setEndTime(endTime);

        // 质差时长
        programPeriodic.setBadDuration(badDuration);
        badDuration = 0;
        // 平均MOS值
        programPeriodic.setMOSAvg(getMOSAvg());
        // 平均MOS直方图
        programPeriodic.setMOSHistogram(getMOSHistogram());
        // 内容质量直方图
        programPeriodic.setSQualityHistogram(getQualityHistogram());
        // 视觉感受质量直方图
        programPeriodic.setSViewHistogram(getViewHistogram());
        // 用户媒体交互质量直方图
        programPeriodic.setSInteractionHistogram(getInteractionHistogram());
        // 有效播放时长
        OTTSQMLog.info(TAG, "[convertProgramPeriodic] SQM_PLAYDURATION");
        Object playDurationObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_PLAYDURATION);
        if (playDurationObj != null) {
            int playDuration = (Integer) playDurationObj;
            programPeriodic.setPlayDuration(playDuration);
        }
        // 流播放时长直方图
        programPeriodic
                .setPlayDurationHistogram(getProfilePlayoutSecondsHistogram());

        // 平均下载速度
        programPeriodic.setDownloadSpeed(getDownloadSpeedAvg());
        // 下载速度直方图
        programPeriodic.setDownloadSpeedHistogram(getDownloadSpeedHistogram());

        // 卡顿次数
        OTTSQMLog.info(TAG, "[convertProgramPeriodic] SQM_STALLINGCOUNT_NUMBER");
        Object stallingCountObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_STALLINGCOUNT_NUMBER);
        if (stallingCountObj != null) {
            int stallingCount = (Integer) stallingCountObj;
            programPeriodic.setStallingCount(stallingCount);
        }

        // 卡顿时长
        programPeriodic.setStallingDuration(getStallingDuration());
        // 没有数据直方图
        programPeriodic.setStallingHistogram(getSecondsWithNoDataHistogram());
        
        programPeriodic.setPlaybackID(periodReportBean.getPlaybackID());
        return programPeriodic;
    }

    /**
     * Adds nothing when no play has set a service type, so receiver figures are collected only
     * while a play is or was tracked.
     */
    private static void addReceiverInfoList() {
        OTTSQMLog.debug(TAG, "[addReceiverInfoList] sqmServiceType="
            + sqmServiceType);
        if (sqmServiceType == null) {
            return;
        }
        ReceiverInfo receiverInfo = getReceiverInfo();
        receiverInfo.setServiceType(sqmServiceType);
        receiverInfoList.add(receiverInfo);
    }

    private static void addHASInfoList() {
        HASInfo hasInfo = getHASInfo();
        hasInfoList.add(hasInfo);
    }

    /**
     * Folds all entries of one service type with ReceiverInfo.statistic; with a single match that
     * list entry itself is returned, and with none the result is null.
     */
    private static ReceiverInfo statisticReceiver(String serviceType) {

        ReceiverInfo temp = null;
        if (!CommonUtils.isEmpty(receiverInfoList)) {
            int receiverSize = receiverInfoList.size();
            OTTSQMLog.debug(TAG, "[statisticReceiver] serviceType="
                + serviceType + ", receiverSize=" + receiverSize);
            for (int i = 0; i < receiverSize; i++) {
                ReceiverInfo receiverInfo = receiverInfoList.get(i);
                if (serviceType.equals(receiverInfo.getServiceType())) {
                    if (temp == null) {
                        temp = receiverInfo;
                    } else {
                        temp = temp.statistic(receiverInfo);
                    }
                }
            }
        }

        return temp;
    }

    /**
     * Folds all HAS entries with HASInfo.statistic and empties the list; returns null when the
     * list is empty.
     */
    public static HASInfo statisticHASInfo() {
        HASInfo temp = null;
        if (!CommonUtils.isEmpty(hasInfoList)) {
            int size = hasInfoList.size();
            for (int i = 0; i < size; i++) {
                HASInfo hasInfo = hasInfoList.get(i);
                if (temp == null) {
                    temp = hasInfo;
                } else {
                    temp = temp.statistic(hasInfo);
                }
            }
            hasInfoList.clear();
        }
        return temp;
    }

    public static void setInitBufferDelay(int initBufferDelay) {
        SQMUtils.initBufferDelay = initBufferDelay;
    }

    public static void setInitDownloadSpeed(int initDownloadSpeed) {
        SQMUtils.initDownloadSpeed = initDownloadSpeed;
    }

    /**
     * Returns an empty string without an active network, "WiFi" for a Wi-Fi network, "LTE" for
     * subtype 13, and "3G" for anything else; as a side effect it stores the live type in
     * activeNetType.
     */
    public static String getAccessType() {

        NetworkInfo networkInfo = NetworkState.connectivityManager
                .getActiveNetworkInfo();

        if (networkInfo == null) {
            return "";
        }

        activeNetType = networkInfo.getType();
        String access = "3G";

        if (activeNetType == ConnectivityManager.TYPE_WIFI) {
            access = "WiFi";
        } else {

            int subType = networkInfo.getSubtype();
            if (subType == 13) {
                access = "LTE";
            }
        }

        return access;
    }

    /**
     * Counts and reports a change only when the type differs from the stored one and registration
     * and sqmHelper are in place; a change to -1 sends the event without adding to the change
     * count, and the type number is sent as the error message.
     */
    public static void setAccessType(int activeNetWorkType) {
        if (activeNetType != activeNetWorkType) {

            if (SQMUtils.isSqmRegisteSuccess && sqmHelper != null) {
                if (activeNetWorkType != -1) {
                    NetworkState.networkChangeCount++;
                }

                ErrorEvent errorEvent = new ErrorEvent();
                errorEvent.setErrorEventType("Network Change");
                errorEvent.setErrorSource("4");
                fillErrorEvent(errorEvent, null, null,
                    String.valueOf(activeNetWorkType));
                SQMReportErrorEvent.addErrorEvent(errorEvent);
            }
        }
        activeNetType = activeNetWorkType;
    }

    /**
     * Stamps common fields on an error event: ids and session from sqmHelper, NTP time, the
     * trimmed URL and its host address, client version and access type; sqmHelper and application
     * must be set.
     */
    private static void fillErrorEvent(ErrorEvent errorEvent, String url,
            String errorCode, String errorDesc) {
        errorEvent.setDeviceId(sqmHelper.getDeviceId());
        errorEvent.setSubscriberId(sqmHelper.getSubscriberId());
        // NTP
        long systemTime = sqmHelper.queryNtpTime();
        errorEvent.setTimestamp(String.valueOf(systemTime));
        String splitURL = CommonUtils.splitURL(url);
        errorEvent.setURL(splitURL);

        String hostAddress = CommonUtils.getHostAddress(url);
        errorEvent.setSourceIP(hostAddress);

        errorEvent.setErrorCode(errorCode);
        errorEvent.setErrorMessage(errorDesc);
        String clientVersion = CommonUtils.getClientVersion(application);
        errorEvent.setClientVersion(clientVersion);
        errorEvent.setDeviceModel(android.os.Build.MODEL);
        errorEvent.setDeviceSupplier(CommonUtils.getDeviceSupplier());
        String accessType = SQMUtils.getAccessType();
        errorEvent.setAccessType(accessType);

        errorEvent.setSessionId(sqmHelper.getSessionId());
    }

    public static void setAccessDelay(int accessDelay) {
        SQMUtils.accessDelay = accessDelay;
    }

    public static Application getApplication() {
        return application;
    }

    // 构造EPG类型的上报数据
    public static String getEpgJson() {

        String epgJson = "";

        Map<String, ScenarioCounter> counters = ScenarioCounter
                .getCountersByOuterKey(sqmParameter.getHttpDelayHistogram());

        Iterator<Entry<String, ScenarioCounter>> iter = counters.entrySet()
                .iterator();

        while (iter.hasNext()) {

            Entry<String, ScenarioCounter> entry = iter.next();

            if (TextUtils.isEmpty(epgJson)) {
                epgJson = getEpgJson(entry.getValue(), entry.getKey());
            } else {
                epgJson = epgJson
                        + ","
                        + getEpgJson(entry.getValue(),
                            entry.getKey());
            }
        }

        // The buffer is swapped before reading so codes added while the JSON is built go to the
        // next report.
        StringBuffer errorCodeBuffer = SQMUtils.errorCodeBuffer;
        SQMUtils.errorCodeBuffer = new StringBuffer();

        boolean isErrorCode = false;
        String errorCodeString = "";
        if (!TextUtils.isEmpty(errorCodeBuffer)) {
            errorCodeString = errorCodeBuffer.toString();

            // Error codes are cut to their first 128 characters.
            if (errorCodeString.length() > 128) {
                errorCodeString = errorCodeString.substring(0, 128);
            }

            isErrorCode = true;
        }

        if (isErrorCode) {

            if (!TextUtils.isEmpty(epgJson)) {
                epgJson = ",\"EPG\":{" + epgJson + ",\"ErrorCode\":\""
                        + errorCodeString + "\"}";
            } else {
                epgJson = ",\"EPG\":{\"ErrorCode\":\"" + errorCodeString
                        + "\"}";
            }
        } else {

            if (!TextUtils.isEmpty(epgJson)) {
                epgJson = ",\"EPG\":{" + epgJson + "}";
            }
        }

        return epgJson;
    }

    /**
     * Writes five members for one counter key; for key X with 3 requests, 2 successes and a 150 ms
     * average it gives "XReqNum":3,"XSuccessNum":2,"XDelayAvg":150 followed by the quoted
     * histogram and delay list.
     */
    private static String getEpgJson(ScenarioCounter counter,
            String httpDelayHistogramKey) {
        // 请求总次数
        int requestCount = counter.getTotalCount();
        // 成功次数
        int successCount = counter.getSuccessCount();
        // 平均时延
        int averageDuration = counter.getAverageDuration();

        String delayHistogramValue = counter.getDelayHistogram();

        String durationListValue = counter.getDurationList();

        String json = "\"" + httpDelayHistogramKey + "ReqNum\":"
                + requestCount
                + ",\"" + httpDelayHistogramKey + "SuccessNum\":"
                + successCount + ",\""
                + httpDelayHistogramKey + "DelayAvg\":" + averageDuration
                + ",\""
                + httpDelayHistogramKey + "DelayHistogram\":\""
                + delayHistogramValue + "\",\""
                + httpDelayHistogramKey + "Delay\":\"" + durationListValue
                + "\"";

        return json;
    }

    // 汇总登录及各业务接口的成功失败统计
    public static void getPeriodicData(Initialization initialization,
            Function function) {
        // With an "Ott_Login" scenario, successes come from the Auth counter and failures add EDS,
        // Ott_Login and Auth fails: EDS 1, Ott_Login 2, Auth 0 fails and 5 successes give 5
        // successes and 3 failures.
        if (ScenarioCounter.containsScenario("Ott_Login")) {
            int failCount = ScenarioCounter.getCounter(EDS,
                sqmParameter.getHttpDelayHistogram()).getFailCount()
                    + ScenarioCounter.getCounter("Ott_Login",
                        sqmParameter.getHttpDelayHistogram()).getFailCount();
            ScenarioCounter authCounter = ScenarioCounter.getCounter(AUTH,
                sqmParameter.getHttpDelayHistogram());
            int totalFailCount = failCount + authCounter.getFailCount();
            initialization.setSuccessfulLoginCounter(authCounter
                    .getSuccessCount());
            initialization.setFailLoginCounter(totalFailCount);
        } else {
            ScenarioCounter loginCounter = ScenarioCounter.getCounter(LOGIN,
                sqmParameter.getHttpDelayHistogram());
            initialization.setSuccessfulLoginCounter(loginCounter
                    .getSuccessCount());
            initialization.setFailLoginCounter(loginCounter.getFailCount());
        }
        initialization.setNetworkChangeNumber(NetworkState.networkChangeCount);

        ScenarioCounter channelListCounter = ScenarioCounter.getCounter(
            "Ott_ChannelList", sqmParameter.getHttpDelayHistogram());
        function.setChannelListSuccess(channelListCounter.getSuccessCount());
        function.setChannelListFail(channelListCounter.getFailCount());

        ScenarioCounter recommendationCounter = ScenarioCounter.getCounter(
            "Ott_Recommendation", sqmParameter.getHttpDelayHistogram());
        function.setRecommendationSuccess(recommendationCounter
                .getSuccessCount());
        function.setRecommendationFail(recommendationCounter.getFailCount());
        function.setRecommendationDelayAvg(recommendationCounter
                .getAverageDuration());
        function.setRecommendationDelayHistogram(recommendationCounter
                .getDelayHistogram());

        ScenarioCounter recordingCounter = ScenarioCounter.getCounter(
            "Ott_Recording", sqmParameter.getHttpDelayHistogram());
        function.setRecordingSuccess(recordingCounter.getSuccessCount());
        function.setRecordingFail(recordingCounter.getFailCount());

        ScenarioCounter vodRentCounter = ScenarioCounter.getCounter(
            "Ott_VODRent", sqmParameter.getHttpDelayHistogram());
        function.setVODRentSuccess(vodRentCounter.getSuccessCount());
        function.setVODRentFail(vodRentCounter.getFailCount());

        ScenarioCounter searchCounter = ScenarioCounter.getCounter(
            "Ott_Search", sqmParameter.getHttpDelayHistogram());
        function.setSearchSuccess(searchCounter.getSuccessCount());
        function.setSearchFail(searchCounter.getFailCount());
        function.setSearchDelayAvg(searchCounter.getAverageDuration());
        function.setSearchDelayHistogram(searchCounter.getDelayHistogram());
    }

    /**
     * These counters and totals accumulate over one play and are reset when periodReportSQM ends
     * the play.
     */
    public static void setPauseCount() {
        SQMUtils.pauseCount++;
    }

    public static void setTotalPauseDuration(int pauseDuration) {
        SQMUtils.totalPauseDuration += pauseDuration;
    }

    public static void setSeekCount() {
        SQMUtils.seekCount++;
    }

    public static void setSeekDuration(int seekDuration) {
        SQMUtils.seekDuration += seekDuration;
    }

    public static void setBackgroundCount() {
        SQMUtils.backgroundCount++;
    }

    public static void setBackgroundDuration(int backgroundDuration) {
        SQMUtils.backgroundDuration += backgroundDuration;
    }

    // 周期计算UvMOS并按开关实时上报的任务
    public static TimerTask getCalcSegmentTask() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                OTTSQMLog.info(TAG, "[run] CalcSegmentTask is running.");

                synchronized (mosLock) {
                    calcSegmentTaskRun();
                }
            }
        };

        return task;
    }

    // 客户端实时上报任务
    private static void calcSegmentTaskRun() {
        if (uvMosHandler == UVMOS_IDLE) {
            return;
        }

        SegmentInfo segmentInfo = getSegmentInfo(1);

        if (null != startPeriodReportBean && null != sqmPlayHelper) {
            startPeriodReportBean.setStreamIP(sqmPlayHelper.getStreamIP());
            startPeriodReportBean.setStreamPort(sqmPlayHelper
                    .getStreamPort());
        }

        UvMosInfo uvMosInfo = calcSegment(segmentInfo);
        if (null != uvMosInfo) {

            double mosSessionInfo = uvMosInfo.getUvmosSession();
            SQMUtils.mosSession = Float.valueOf(CommonUtils.formatDecimal(
                mosSessionInfo, "#0.00"));
            // Uv媒体会话内容质量
            double qualitySession = uvMosInfo.getQualitySession();
            SQMUtils.sQualitySession = Float.valueOf(CommonUtils.formatDecimal(
                qualitySession, "#0.00"));
            // Uv媒体会话视觉感受质量
            double viewSession = uvMosInfo.getViewSession();
            SQMUtils.sViewSession = Float.valueOf(CommonUtils.formatDecimal(viewSession,
                "#0.00"));
            // Uv媒体会话用户媒体交互质量
            double interactionSession = uvMosInfo.getInteractionSession();
            SQMUtils.sInteractionSession = Float.valueOf(CommonUtils.formatDecimal(
                interactionSession, "#0.00"));
            OTTSQMLog.debug(TAG, "[calcSegmentTaskRun] mosSession=" + mosSession
                + ", sQualitySession=" + sQualitySession + ", sViewSession=" + sViewSession
                + ", sInteractionSession=" + sInteractionSession);

            if (sqmParameter != null) {

                // The instant view score is scaled by 10 and rounded before comparing with the
                // trigger: 2.84 becomes 28, so with a trigger of 30 both bad counts grow by one.
                int instantMos = (int) Math.round(uvMosInfo.getViewInstant() * 10);

                int defaultMosTriger = sqmParameter.getMosTriger();
                OTTSQMLog.debug(TAG, "[calcSegmentTaskRun] mosTriger="
                    + defaultMosTriger);
                if (instantMos < defaultMosTriger) {
                    badDuration++;
                    badDurationOnce++;
                }
            }
        }

        // 实时上报开关
        OTTSQMLog.info(TAG, "[calcSegmentTaskRun] SQM_REALTIME_SWITCH");
        Object switchObj = SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_REALTIME_SWITCH);
        // Missing switch value counts as off; only 1 enables real-time reports.
        int realTimeSwitch = 0;// 1 表示开启
        if (switchObj != null) {
            realTimeSwitch = (Integer) switchObj;
            OTTSQMLog.debug(TAG, "[calcSegmentTaskRun] REALTIME_SWITCH="
                + realTimeSwitch);
        }
        // With a null score result, sqmRealTimeReport only logs and returns.
        if (realTimeSwitch == 1 && null != sqmParameter
                && sqmParameter.isReportSwitch()) {
            sqmRealTimeReport(uvMosInfo, segmentInfo);
        }
    }

    /**
     * Each call returns a new sampling task; the byte counters start from the totals at task
     * creation, and each run records bandwidth, signal strength, download speed, buffer time, CPU
     * and memory.
     */
    public static TimerTask statisticTrackTask() {
        TimerTask task = new TimerTask() {

            private long lastTxBytes = TrafficStats.getTotalTxBytes();

            private long lastRxBytes = TrafficStats.getTotalRxBytes();

            // Sends the transmitted-byte difference since the previous run divided by 10 (10,000
            // bytes gives 1000); a previous total of 0 skips sending, and the new total is stored
            // either way.
            private void updateUpBandWidth() {
                long txBytes = TrafficStats.getTotalTxBytes();
                long deltTxBytes = txBytes - lastTxBytes;
                if (lastTxBytes != 0) {
                    int upBandWidth = (int) deltTxBytes / 10;
                    SQMManager.setUpBandWidthHistogram(upBandWidth);
                    OTTSQMLog.debug(TAG, "[setUpBandWidth] upBandWidth="
                                    + upBandWidth);
                }
                lastTxBytes = txBytes;
            }

            private void updateDownBandWidth() {
                long rxBytes = TrafficStats.getTotalRxBytes();
                long deltRxBytes = rxBytes - lastRxBytes;
                if (lastRxBytes != 0) {
                    int downBandWidth = (int) deltRxBytes / 10;
                    SQMManager.setDownBandWidthHistogram(downBandWidth);
                    OTTSQMLog.debug(TAG, "[setDownBandWidth] downBandWidth="
                                    + downBandWidth);
                }
                lastRxBytes = rxBytes;
            }

            @Override
            public void run() {
                OTTSQMLog.info(TAG, "[run] StatisticTrackTask is running.");
                updateUpBandWidth();
                updateDownBandWidth();

                String sigStrength = null;
                // 信号场强
                if (activeNetType == ConnectivityManager.TYPE_WIFI) {

                    sigStrength = CommonUtils
                            .getWifiSignalStrength(NetworkState.context);
                    signalStrengthTrack = CommonUtils.formatTrack(
                        signalStrengthTrack, sigStrength);
                }

                if (!TextUtils.isEmpty(sigStrength)) {
                    OTTSQMLog.info(TAG, "[run] SQMManager.setWiFiSignal()");
                    SQMManager.setWiFiSignal(Double.parseDouble(sigStrength));
                }

                String downloadSpeedParam = null;
                String bufferSizeParam = null;
                // 下载速度和缓冲时长
                if (sqmPlayHelper != null && uvMosHandler != UVMOS_IDLE) {
                    // Speed is divided by 1024 and buffer time by 1000, so 2,048,000 and 8,500
                    // become "2000" and "8".
                    downloadSpeedParam = String.valueOf(sqmPlayHelper
                            .getDownloadSpeed() / 1024);

                    bufferSizeParam = String.valueOf(sqmPlayHelper
                            .getBufferTime() / 1000);

                }

                downloadSpeedTrack = CommonUtils.formatTrack(downloadSpeedTrack,
                    downloadSpeedParam);
                bufferTrack = CommonUtils.formatTrack(bufferTrack, bufferSizeParam);

                // CPU使用率
                int cpuUsage = CommonUtils.getCpuUsage();
                cpuUsageTrack = CommonUtils.formatTrack(cpuUsageTrack, String.valueOf(cpuUsage));
                // 当前CPU 使用率
                SQMManager.setParamThroughSQM(SQMSetParam.SQM_SET_CPUUSAGR, cpuUsage);

                // 内存使用率

                String ramUsageParam = null;
                // int[0]:使用率 int[1]：剩余内存
                int[] memoryUtilization = CommonUtils
                        .getMemUsageAndMemRemain(application);
                // Memory data may be null; then no memory value is sent and null is passed to the
                // track formatter.
                if (null != memoryUtilization) {
                    ramUsageParam = String.valueOf(memoryUtilization[0]);
                    SQMManager.setParamThroughSQM(
                        SQMSetParam.SQM_SET_RAMUSAGE,ramUsageParam);
                }
                ramUsageTrack = CommonUtils
                        .formatTrack(ramUsageTrack, ramUsageParam);
            }
        };
        return task;
    }

    public static boolean isSqmRegisteSuccess() {
        return isSqmRegisteSuccess;
    }

    /**
     * Turning this on enables the error, request-code, play-event and scenario recording that is
     * dropped until then.
     */
    public static void setSqmRegisteSuccess(boolean isSqmRegisteSuccess) {
        SQMUtils.isSqmRegisteSuccess = isSqmRegisteSuccess;
    }

    public static SQMDataPick getSqmDataPick() {
        return sqmDataPick;
    }

    public static StringBuffer getSwitchBitrateEvent() {
        return switchBitrateEvent;
    }

    /**
     * Builds the clearing alarm with the shared alarm id, clear level 6 and a serial number from
     * getAlarmSN(true); it needs sqmHelper and application.
     */
    public static SQMClearAlarm getSQMClearAlarm() {
        SQMClearAlarm sqmClearAlarm = new SQMClearAlarm();
        long currentTime = sqmHelper.queryNtpTime();
        sqmClearAlarm.setTimestamp(currentTime);
        sqmClearAlarm.setDeviceId(sqmHelper.getDeviceId());
        sqmClearAlarm.setAlarmId(ALARM_ID);
        sqmClearAlarm.setAlarmSN(CommonUtils.getAlarmSN(true, application));
        sqmClearAlarm.setAlarmLevel(CLEAR_ALARM_LEVEL);
        sqmClearAlarm.setDetectType(2);
        return sqmClearAlarm;
    }

    /**
     * Builds the raised alarm with level 4 and a serial number from getAlarmSN(false); the detect
     * length is the server's periodic report interval, or 300 without parameters.
     */
    public static SQMReportAlarm getSQMReportAlarm() {
        SQMReportAlarm sqmReportAlarm = new SQMReportAlarm();
        long currentTime = sqmHelper.queryNtpTime();
        sqmReportAlarm.setTimestamp(currentTime);
        sqmReportAlarm.setDeviceId(sqmHelper.getDeviceId());
        sqmReportAlarm.setAlarmId(ALARM_ID);
        sqmReportAlarm.setAlarmSN(CommonUtils.getAlarmSN(false, application));
        sqmReportAlarm.setAlarmLevel(ALARM_LEVEL);
        sqmReportAlarm.setDetectType(2);
        int periodicReportInterval = 300;

        if (sqmParameter != null) {
            periodicReportInterval = sqmParameter
                    .getPeriodicReportInterval();
        }

        sqmReportAlarm.setDetectLength(periodicReportInterval);
        sqmReportAlarm.setIndex(1);
        sqmReportAlarm.setProtocol(PROTOCOL_TCP);

        // Stream, URL and speed fields come from the player and are set only when a play helper
        // exists; speed is divided by 1024 as in the real-time report.
        if (sqmPlayHelper != null) {
            String serviceType = CommonUtils
                    .convertServiceType(sqmPlayHelper.getPlayType());
            sqmReportAlarm.setServiceType(serviceType);

            sqmReportAlarm.setStreamIP(sqmPlayHelper.getStreamIP());
            sqmReportAlarm.setStreamPort(sqmPlayHelper.getStreamPort());

            String splitURL = CommonUtils.splitURL(sqmPlayHelper.getPlayURL());
            sqmReportAlarm.setURL(splitURL);

            int downloadSpeedVal = sqmPlayHelper.getDownloadSpeed() / 1024;
            sqmReportAlarm.setDownloadSpeed(downloadSpeedVal);
        }

        // 接收媒体流的终端IP 需要底层提供
        OTTSQMLog.info(TAG, "[getSQMReportAlarm] RECEIVER_IP");
        String receiveIP = CommonUtils.getStringValue(SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_IP));
        sqmReportAlarm.setReceiveIP(receiveIP);
        // 接受媒体流的终端端口 需要底层提供
        OTTSQMLog.info(TAG, "[getSQMReportAlarm] RECEIVER_PORT");
        Object recePortObj = SQMManager
                .getParamThroughSQM(SQMGetParam.RECEIVER_PORT);
        if (recePortObj != null) {
            int recePort = (Integer) recePortObj;
            sqmReportAlarm.setReceivePort(recePort);
        }
        // 终端接入方式
        sqmReportAlarm.setAccessType(2);
        // Wi-Fi信号场强
        sqmReportAlarm.setSignalLevel(CommonUtils
                .getWifiSignalLevel(NetworkState.context));
        // 无线连接速率
        sqmReportAlarm.setLinkSpeed(CommonUtils.getLinkSpeed(NetworkState.context));
        // CPU使用率
        int cpuUsage = CommonUtils.getCpuUsage();
        sqmReportAlarm.setCpuUsage(cpuUsage);
        // int[0]:使用率 int[1]：剩余内存
        int[] memoryUtilization = CommonUtils
                .getMemUsageAndMemRemain(application);
        if (null != memoryUtilization) {
            // 内存使用率
            sqmReportAlarm.setMemUsage(memoryUtilization[0]);
            // 内存剩余量
            sqmReportAlarm.setMemRemain(memoryUtilization[1]);
        }
        // int[0]:使用率 int[1]：剩余容量
        int[] diskUtilization = CommonUtils
                .getDiskUsageAndDiskRemain();
        // 磁盘使用率
        sqmReportAlarm.setDiskUsage(diskUtilization[0]);
        // 磁盘剩余量
        sqmReportAlarm.setDiskRemain(diskUtilization[1]);
        return sqmReportAlarm;
    }

}
