/*
 * Builds a plain-text crash report when a thread dies from an uncaught exception, then passes the
 * exception on to the handler that was the process default when this object was built. The
 * constructor records the screen size and package label and version, while the Build fields are
 * read at field initialisation. uncaughtException then writes [DEVICE], [MEMORY], [APPLICATION]
 * and [EXCEPTION] sections with CRLF line ends, adding live figures from DmpBase, and gives the
 * text to DmpBase.nativeWriteCrashLog. Because the previous default is read in the constructor, an
 * instance chains to whichever handler was registered at the moment it was created.
 */
package com.huawei.dmpbase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DmpExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private static final String TAG = "DmpExceptionHandler1";
	
	/**
	 * 存放UncaughtException之前的默认Handler。
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	
	// 以下是用来描述设备信息的属性
	private int screenWidth = 0;
	/**
	 * Width and height stay 0 only if the constructor never runs; the constructor overwrites both
	 * from the display metrics.
	 */
	private int screenHeight = 0;
	/**
	 * The Build values are copied once per instance when fields are initialised, before the
	 * constructor body runs.
	 */
	private String brand = Build.BRAND;
	private String model = Build.MODEL;
	private String board = Build.BOARD;
	private String revision = Build.VERSION.INCREMENTAL;
	private String androidVersion = Build.VERSION.RELEASE;
	private String sdkLevel = Build.VERSION.SDK;
	
	/**
	 * appName and appVersion stay null when the package lookup fails, and the report then prints
	 * the text "null" for them.
	 */
	private String packageName;
	private String appName;
	private String appVersion;
	
	private static final String MEM_INFO_OS_TOTAL = "OS Total:";
	private static final String MEM_INFO_OS_FREE = "OS Free:";
	private static final String MEM_INFO_APP_RES = "App Resident:";
	private static final String MEM_INFO_APP_VIR = "App Virtual:";
	
	/**
	 * 构造函数。
	 * 
	 * @param context 要检测的进程，即程序自己。
	 */
    public DmpExceptionHandler(Context context) {
        // The size is taken once, from the metrics current at construction, so a later rotation is
        // not reflected in the report.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
			// Flag 0 asks for the basic PackageInfo; versionName and the label come from it.
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			appName = packageManager.getApplicationLabel(applicationInfo).toString();
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup is only logged, so construction still completes and the default
			// handler is still recorded.
			Log.e(TAG, e.getMessage());
		}
        
        // The handler read here is the one that receives every exception after the report, so this
        // must run before this object replaces the default.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    /**
     * The report is built inside try with forwarding in finally, so the previous default handler
     * still runs even if collecting data or the native write throws.
     */
    public void uncaughtException(Thread th, Throwable ex) {
        try {
        	StringBuffer sb = new StringBuffer();
        	
        	// 收集设备信息
        	sb.append("[DEVICE]\r\n");
        	sb.append("Brand:").append(brand).append("\r\n");
        	sb.append("Model:").append(model).append("\r\n");
        	sb.append("Board:").append(board).append("\r\n");
        	sb.append("Revision:").append(revision).append("\r\n");
        	sb.append("Android Version:").append(androidVersion).append("\r\n");
        	sb.append("SDK Level:").append(sdkLevel).append("\r\n");
        	// Height is written before width, so a 1080-wide, 1920-high display prints as
        	// 1920x1080.
        	sb.append("Screen Metrics:").append(Integer.toString(screenHeight)).append("x").append(Integer.toString(screenWidth)).append("\r\n");
        	String cpuUsage = DmpBase.nativeGetCpuUsageHistory();
        	sb.append("CPU Usage:").append(cpuUsage).append("\r\n");
        	
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	Calendar cal = Calendar.getInstance();
        	String systemTime = sdf.format(cal.getTime());
        	sb.append("System Time:").append(systemTime).append("\r\n");
        	
        	long upSeconds = DmpBase.getUpTime();
        	// The value is split as milliseconds into seconds and a remainder: 123456 prints as
        	// 123.456.
        	sb.append("Boot Up Seconds:").append(upSeconds / 1000).append(".").append(upSeconds % 1000).append("\r\n");
        	
        	sb.append("\r\n");
        	
        	// 收集内存使用情况
        	sb.append("[MEMORY]\r\n");
        	// Shifting right by 10 divides by 1024 and drops the remainder, so 2097152 prints as
        	// 2048MB.
        	sb.append(MEM_INFO_OS_TOTAL).append(DmpBase.getTotalMemory() >> 10).append("MB\r\n");
        	sb.append(MEM_INFO_OS_FREE).append(DmpBase.getFreeMemory() >> 10).append("MB\r\n");
        	sb.append(MEM_INFO_APP_RES).append(DmpBase.getAppResidentMemory() >> 10).append("MB\r\n");
        	sb.append(MEM_INFO_APP_VIR).append(DmpBase.getAppVirtualMemory() >> 10).append("MB\r\n");
        	
        	sb.append("\r\n");
        	
        	// 收集应用程序信息
        	sb.append("[APPLICATION]\r\n");
        	sb.append("Package Name:").append(packageName).append("\r\n");
        	sb.append("App Name:").append(appName).append("\r\n");
        	sb.append("App Version:").append(appVersion).append("\r\n");
        	
        	// Running time is uptime minus the recorded initial time, printed with the same
        	// seconds-dot-remainder split as above.
        	long runningSeconds = upSeconds - DmpBase.getInitialTime();
        	sb.append("Running Seconds:").append(runningSeconds / 1000).append(".").append(runningSeconds % 1000).append("\r\n");
        	
        	String eppVer = DmpBase.getEppVer();
        	// The EPP and player version lines appear only when DmpBase returns a non-null value,
        	// while the base version and unique identifier lines are always written.
        	if (eppVer != null) {
        		sb.append("EPP Version:").append(eppVer).append("\r\n");
        	}
        	
        	String haPlayerVer = DmpBase.getHAPlayerVer();
        	if (haPlayerVer != null) {
        		sb.append("DMP Player Version:").append(haPlayerVer).append("\r\n");
        	}
        	
        	sb.append("DMP Base Version:").append(DmpBase.nativeGetDmpBaseVer()).append("\r\n");
        	sb.append("DMP Unique Identifier:").append(DmpBase.getDevUid()).append("\r\n");
        	
        	sb.append("\r\n");
        	
        	// 收集异常信息
        	sb.append("[EXCEPTION]\r\n");
        	sb.append("Thread ID:").append(th.getId()).append("\r\n");
        	sb.append("Thread Name:").append(th.getName()).append("\r\n");
        	// The exception message is labelled Name and is left out when it is null; Reason
        	// always carries toString, which includes the class name.
        	String name = ex.getMessage();
        	if (name != null) {
        		sb.append("Name:").append(name).append("\r\n");
        	}
        	String reason = ex.toString();
        	sb.append("Reason:").append(reason).append("\r\n");
        	// Frames are numbered from 0 in the order getStackTrace returns them, innermost call
        	// first.
        	StackTraceElement[] stackElems = ex.getStackTrace();
        	if (stackElems.length > 0) {
        		for (int i = 0; i < stackElems.length; i++) {
        			StackTraceElement elem = stackElems[i];
        			String str = elem.toString();
        			sb.append("Stack " + i + ":").append(str).append("\r\n");
        		}
        	}
        	// The cause chain is walked to its last link, so only the innermost cause is reported
        	// and any middle causes are skipped.
        	Throwable rootException = ex;
        	while (rootException.getCause() != null) {
        		rootException = rootException.getCause();
        	}
        	// The Caused by block appears only when a cause exists and that cause has at least one
        	// frame; its frame numbering restarts at 0.
        	if (rootException != ex) {
        		StackTraceElement[] elements = rootException.getStackTrace();
        		if (elements.length > 0) {
        			sb.append("Caused by:").append(rootException.toString()).append("\r\n");
        			for (int i = 0; i < elements.length; i++) {
        				sb.append("Stack " + i + ":").append(elements[i].toString()).append("\r\n");
        			}
        		}
        	}
        	
        	sb.append("\r\n");
        	String logReport = sb.toString();
        	
        	// The whole report goes to native code in one string; nothing is written from Java.
        	DmpBase.nativeWriteCrashLog(logReport);
        } finally {
            // 上报异常后，把异常交给系统默认的异常处理器
            if (defaultHandler != null) {
            	Log.i("DmpCrashReporter", "End of crash reporting. System default handler will do the rest work.");
                defaultHandler.uncaughtException(th, ex);
            }
        }
    }
}
