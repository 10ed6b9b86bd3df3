package com.huawei.dmpbase;

import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.so.OTTProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Java side of the SDK's base library (libdmpbase): logging, diagnostic traces, licence flags and
 * checks of the device. Without the library, logging still works and flags keep their defaults.
 */
public final class DmpBase {
    private static final String TAG = "HAPlayer_DmpBase";

    /** android.util.Log priorities of PlayerLog's levels LOG_DEBUG to LOG_ERROR **/
    private static final int[] PRIORITIES = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};

    /**
     * A su file at any one of these paths makes isRooted true.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    /**
     * False until dmpbase loads. Every call guarded by it then falls back to a default.
     */
    private static boolean libSuccess = false;

    /** the uptime (ms) when the SDK started **/
    private static final long INITIAL_TIME = SystemClock.elapsedRealtime();

    /** logs of this level or above go to the Android log and, when open, to the local file **/
    private static int logCatLevel = PlayerLog.LOG_DEBUG;
    private static boolean logCatOpen = true;
    private static String localLogPath;
    /**
     * Only the newest 100 traces are kept; older ones are dropped even if never read.
     */
    private static final int MAX_DIAG_TRACES = 100;
    /**
     * Traces may be written and read on different threads.
     */
    private static final java.util.Queue<String> DIAG_TRACES = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private static int localLogLevel;

    static {
        // A missing library is logged, not thrown, so the class still loads and logging still
        // works.
        try {
            System.loadLibrary("dmpbase");
            libSuccess = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "load dmpbase failed: " + e.getMessage());
        }
    }

    private DmpBase() {
    }

    /**
     * Binds the remote player service and, once, sets the SDK's crash reporter; the app calls it
     * when it starts, so that the service is there when a player is made.
     */
    public static void open(Context context) {
        // Given the application context rather than the caller's, which may be an activity.
        ClientBinder.getInstance(context.getApplicationContext());
        // A handler the app set earlier is replaced here. Once a DmpExceptionHandler is in place,
        // later calls keep it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof DmpExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new DmpExceptionHandler(context));
        }
    }

    public static boolean isLibSuccess() {
        return libSuccess;
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }

    public static void writeLog(int level, String tag, String msg) {
        if (logCatOpen && level >= logCatLevel) {
            // The level indexes PRIORITIES, clamped to 0..3: level 9 prints as Log.ERROR and -1 as
            // Log.DEBUG.
            Log.println(PRIORITIES[Math.max(0, Math.min(level, PRIORITIES.length - 1))], tag, String.valueOf(msg));
        }
        // Read once, so a concurrent closeLocalFileLog cannot clear the path between the check and
        // the open.
        String path = localLogPath;
        if (path != null && level >= localLogLevel) {
            // The file is opened, appended to and closed for each line, so closing the log needs
            // no flush.
            try (FileWriter out = new FileWriter(path, true)) {
                out.write(level + " " + tag + " " + msg + "\n");
            } catch (IOException e) {
                Log.e(TAG, "local log " + path + ": " + e.getMessage());
            }
        }
    }

    /**
     * A client's log line, with the file and line it was written at.
     */
    public static void writeRawLog(int level, String tag, String file, int line, String msg) {
        writeLog(level, tag, file + ":" + line + " " + msg);
    }

    public static void openLocalFileLog(String path, int level) {
        localLogPath = path;
        localLogLevel = level;
    }

    public static void closeLocalFileLog() {
        // Later lines go only to the Android log. The file written so far is kept.
        localLogPath = null;
    }

    public static void openLogCatLog(int level) {
        logCatOpen = true;
        logCatLevel = level;
    }

    public static void closeLogCatLog() {
        logCatOpen = false;
    }

    /**
     * Notes a diagnosis trace: the code and its '|'-separated details, which one-key diagnostics
     * reads back (readDiagTrace) as "time|time text|code|details".
     */
    public static void writeDiagTrace(int code, String info) {
        if (libSuccess) {
            nativeWriteDiagTrace(code, info);
        }
        long now = System.currentTimeMillis();
        // info is appended right after the code, so it must start with '|' to give the "time|time
        // text|code|details" form.
        DIAG_TRACES.offer(now + "|" + new java.util.Date(now) + "|" + code + info);
        // The 101st trace written drops the first one.
        while (DIAG_TRACES.size() > MAX_DIAG_TRACES) {
            DIAG_TRACES.poll();
        }
    }

    /** the oldest trace not read yet; null when there is none */
    public static String readDiagTrace() {
        // Reading removes the trace, so each one is handed out only once.
        return DIAG_TRACES.poll();
    }

    public static String getDmpBaseVer() {
        return libSuccess ? nativeGetDmpBaseVer() : "not support";
    }

    public static boolean getLicenseBool(int key, boolean defaultValue) {
        return libSuccess ? nativeGetLicenseBool(key, defaultValue) : defaultValue;
    }

    public static String getEppVer() {
        return OTTProxy.isLoaded() ? OTTProxy.getVer() : null;
    }

    public static String getHAPlayerVer() {
        return DmpFactory.getHAPlayerVersion();
    }

    /** ms since the device booted **/
    public static long getUpTime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getInitialTime() {
        return INITIAL_TIME;
    }

    /** KB **/
    public static long getTotalMemory() {
        return proc("/proc/meminfo", "MemTotal:");
    }

    /** KB **/
    public static long getFreeMemory() {
        return proc("/proc/meminfo", "MemAvailable:");
    }

    /** KB **/
    public static long getAppResidentMemory() {
        return proc("/proc/self/status", "VmRSS:");
    }

    /** KB **/
    public static long getAppVirtualMemory() {
        return proc("/proc/self/status", "VmSize:");
    }

    /** the number of kB on the line of the file that starts with key; 0 when there is none **/
    private static long proc(String file, String key) {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith(key)) {
                    // "MemTotal:    3840000 kB" gives 3840000.
                    return Long.parseLong(line.substring(key.length()).replace("kB", "").trim());
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A missing file or an unparsable number gives 0, the same as a missing key.
            Log.w(TAG, file + ": " + e.getMessage());
        }
        return 0;
    }

    public static boolean isUnderDebug() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static native String nativeGetDmpBaseVer();

    public static native String getDevUid();

    public static native String nativeGetCpuUsageHistory();

    public static native void nativeWriteCrashLog(String report);

    private static native void nativeWriteDiagTrace(int code, String info);

    private static native boolean nativeGetLicenseBool(int key, boolean defaultValue);
}
