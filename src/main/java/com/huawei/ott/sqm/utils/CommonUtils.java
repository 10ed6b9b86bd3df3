/*
 * Collects device, network and playback figures and turns them into report strings, and it also
 * keeps process-wide state that its static methods share. CPU, RAM and disk figures come from
 * /proc files read through readLine and from Android system services. CPU usage is the difference
 * between the cached cpuTotalAndIdleTime sample and a fresh one, so each getCpuUsage call moves
 * that baseline forward. Host lookups fill hostAddressMap, either on the caller's thread or on one
 * background thread, and getHostAddress answers from that cache until clearAll empties it. Alarm
 * serial numbers live in a static counter that is mirrored to SharedPreferences, and PlayResult
 * objects stay in playResultMap while clearPlayResult only zeroes their counters.
 */
package com.huawei.ott.sqm.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.ott.sqm.bean.PlayResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * The same three strings are also written as literals in convertServiceType, so a change here
     * is not picked up there.
     */
    public interface ServiceType {
        /**
         * 直播
         */
        String LIVETV = "LiveTV";

        /**
         * 点播
         */
        String VOD = "VOD";

        /**
         * 录制
         */
        String RECORDING = "Recording";
    }

    /**
     * Log tag used for every message written by these methods.
     */
    private static final String TAG = CommonUtils.class.getSimpleName();

    /** runs the host lookups of asyncConvertHostAddress, off the calling thread */
    private static final ExecutorService hostAddressExecutor = Executors.newSingleThreadExecutor();

    /**
     * Key under which addAlarmSN stores the alarm serial number, and under which getAlarmSN reads
     * it, in the "OTT_VSP_SharedPreference" file.
     */
    private static final String ALARM_SN = "ALARM_SN";

    /**
     * Compared without regard to case against the unit token that follows the number in
     * /proc/meminfo.
     */
    private static final String MB = "MB";

    /**
     * Compared without regard to case against the meminfo unit token; a match makes getTatalMem
     * scale the value by UNIT_KB.
     */
    private static final String KB = "KB";

    /**
     * Bytes per megabyte; byte counts are divided by it into whole megabytes, and the remainder is
     * dropped.
     */
    private static final int UNIT_MB = 1024 * 1024;

    /**
     * Bytes per kilobyte, used to turn the kB figure from /proc/meminfo into bytes.
     */
    private static final int UNIT_KB = 1024;

    /**
     * A concurrent map, since it is written from the executor threads started by
     * asyncConvertHostAddress.
     */
    private static Map<String, String> hostAddressMap = new ConcurrentHashMap<String, String>();

    /**
     * Counter behind getSequenceNumber; it starts at 0, so the first number handed out is 1.
     */
    private static int sequenceNumber;

    /**
     * Latest alarm serial number handed out in this process. A value of 0 means none has been
     * handed out yet, and getAlarmSN then seeds it from the clock or reads the stored value.
     */
    private static int alarmSN;

    /**
     * Opened lazily by getAlarmSN or addAlarmSN from whichever Application is passed first, then
     * reused.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Baseline {total, idle} sample taken when the class loads. It is null if /proc/stat could not
     * be read or summed to zero. getCpuUsage measures against it and replaces it.
     */
    private static long[] cpuTotalAndIdleTime = getCpuTime();

    /**
     * PlayResult per session ID. Entries are added by addPlayResult and are never removed here;
     * clearPlayResult only zeroes their counters.
     */
    private static Map<String, PlayResult> playResultMap = new HashMap<String, PlayResult>();

    /**
     * Picks a uniform value from 0 to range - 1, for example 0..59 for range 60, using a new
     * SecureRandom on each call. SecureRandom.nextInt throws IllegalArgumentException when range
     * is zero or negative.
     */
    public static int getDelayRandom(int range) {
        SecureRandom secureRandom = new SecureRandom();
        return secureRandom.nextInt(range);
    }

    /**
     * 
     * 格式化小数位数
     * 
     * @param count 需要格式化的值
     * @param power 需要保留的小数位
     */
    public static String formatDecimal(double count, String power) {
        // power is a DecimalFormat pattern, not a digit count: "#0.00" turns 3.14159 into "3.14"
        // and 0.5 into "0.50".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern(power);
        // Forcing '.' keeps output such as "3.14" under locales whose decimal separator is a
        // comma. Only the decimal separator is replaced; grouping symbols still follow the locale.
        DecimalFormatSymbols decimalFormatSymbol = DecimalFormatSymbols.getInstance();
        decimalFormatSymbol.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbol);
        return decimalFormat.format(count);
    }

    /**
     * 读取文件的一行数据
     * 
     * @param inputStream
     * @return String
     * @throws IOException
     */
    private static String readLine(InputStream inputStream) throws IOException {
        // A null stream yields null rather than an empty string.
        if (null != inputStream) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int oneByte = -1, readCount = 0;
            // Reads one byte at a time until end of stream (-1) or a zero byte, since the test is
            // > 0. Line breaks do not end the loop. They become spaces, so a multi-line /proc file
            // comes back as one space-separated string, and the split(" +") callers rely on that.
            while ((oneByte = inputStream.read()) > 0) {
                if (oneByte == '\r' || oneByte == '\n') {
                    os.write(' ');
                }
                else {
                    os.write(oneByte);
                }
                readCount++;
                // Reading stops after 10240 bytes; the rest of the stream is left unread, with
                // only a debug log.
                if (readCount >= 10 * 1024) {
                    OTTSQMLog.debug(TAG, "File is too large. count=" + readCount);
                    break;
                }
            }
            String result = new String(os.toByteArray(), "UTF-8");
            try {
                os.close();
            }
            catch (IOException e) {
                OTTSQMLog.error(TAG, e.toString());
            }

            return result;
        }

        return null;
    }

    /**
     * Samples cumulative CPU time from /proc/stat as {total, idle} in the file's own tick units.
     * It returns null when the file cannot be read, reads as empty, or sums to a non-positive
     * total. A single sample means nothing alone; getCpuUsage needs two.
     */
    private static long[] getCpuTime() {
        long[] totalAndIdleTime = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/stat");
            String str = readLine(in);
            if (!TextUtils.isEmpty(str)) {
                String[] cpuInfoArray = str.split(" +");
                // Splitting the first /proc/stat line on runs of spaces puts the label at index 0.
                // The numeric fields then follow from index 1, user time first. Idle is taken from
                // index 4, and the total is the sum of indices 1 through 8. A line with fewer
                // fields throws ArrayIndexOutOfBoundsException, which is not caught here.
                long idleTime = Long.parseLong(cpuInfoArray[4]);
                long totalTime = Long.parseLong(cpuInfoArray[1])
                        + Long.parseLong(cpuInfoArray[2]) + Long.parseLong(cpuInfoArray[3]) + Long.parseLong(cpuInfoArray[4])
                                + Long.parseLong(cpuInfoArray[5]) + Long.parseLong(cpuInfoArray[6])
                                + Long.parseLong(cpuInfoArray[7]) + Long.parseLong(cpuInfoArray[8]);
                // A non-positive total is handled like a failed read and yields null.
                if (totalTime > 0) {
                    totalAndIdleTime = new long[2];
                    totalAndIdleTime[0] = totalTime;
                    totalAndIdleTime[1] = idleTime;
                }
                else {
                    totalAndIdleTime = null;
                }
            }
        }
        catch (IOException e) {
            OTTSQMLog.error(TAG, e.toString());
        }
        finally {
            if (null != in) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    OTTSQMLog.error(TAG, e.toString());
                }
            }
        }
        return totalAndIdleTime;
    }

    /**
     * 获取CPU的使用率
     * 
     * @return int
     */
    public static int getCpuUsage() {
        // Usage is the busy share of the ticks that passed since the previous sample, not since
        // boot. Example: baseline {1000, 800} and new sample {1200, 950} give total 200, idle 150
        // and busy 50, so the result is 25.
        long[] lastTimeArray = cpuTotalAndIdleTime;
        long totalTime = 0;
        long idleTime = 0;
        int cpuUsage = 0;

        long[] timeArray = getCpuTime();
        // With no baseline, the new sample becomes the baseline (even if it is null too) and 0 is
        // reported; the next call gives the first real figure.
        if (null == lastTimeArray) {
            cpuTotalAndIdleTime = timeArray;
            return 0;
        }
        // When the new sample is null, the old baseline is kept and 0 is returned.
        if (null != timeArray) {
            totalTime = timeArray[0] - lastTimeArray[0];
            idleTime = timeArray[1] - lastTimeArray[1];
            // A negative total delta returns 0 and keeps the old baseline, so the next call
            // measures from it again.
            if (totalTime < 0) {
                return cpuUsage;
            }
            long busyTime = totalTime - idleTime;
            // Clamped so that an idle delta larger than the total delta cannot give a negative
            // percentage.
            if (busyTime < 0) {
                busyTime = 0;
            }
            // If no ticks passed, 0f / 0f is NaN and Math.round returns 0. The baseline moves
            // forward only on this path.
            cpuUsage = Math.round((float) busyTime / (float) totalTime * 100);
            cpuTotalAndIdleTime = timeArray;
        }

        return cpuUsage;
    }

    /**
     * 获取磁盘空间使用率和剩余空间
     * 
     * @return int[2] int[0]:磁盘使用率,int[1]:可用磁盘空间
     */
    public static int[] getDiskUsageAndDiskRemain() {
        // Both entries stay 0 when the storage path cannot be resolved.
        int[] diskUsageAndDiskSpace = new int[2];
        File path = Environment.getExternalStorageDirectory();

        StatFs stat;
        try {
            stat = new StatFs(path.getCanonicalPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            long totalBlocks = stat.getBlockCount();
            // The products are taken in long, so volumes larger than 2 GiB do not overflow.
            long tatalMem = totalBlocks * blockSize;
            long available = availableBlocks * blockSize;

            // Example: 8 GiB in total with 2 GiB available gives diskSpace 2048 and diskUsage 75.
            int diskSpace = (int) (available / UNIT_MB);
            int diskUsage = Math.round((float) (tatalMem - available) / (float) tatalMem * 100);

            diskUsageAndDiskSpace[0] = diskUsage;
            diskUsageAndDiskSpace[1] = diskSpace;
        }
        catch (IOException e) {
            OTTSQMLog.error(TAG, "[getTatalMem] Invalid file.");
        }

        return diskUsageAndDiskSpace;
    }

    /**
     * 获取内存总容量
     */
    private static long getTatalMem() {
        // Total RAM in bytes, taken from the first entry of /proc/meminfo; it stays 0 if the file
        // cannot be read or has fewer than three tokens. "MemTotal:   2048000 kB" splits into
        // ["MemTotal:", "2048000", "kB", ...], so index 1 holds the number and index 2 the unit. A
        // kB unit gives 2048000 * 1024 = 2097152000.
        long tatalMemSize = 0;
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/meminfo");
            String str = readLine(in);
            if (!TextUtils.isEmpty(str)) {
                String[] memInfoArray = str.split(" +");
                if (memInfoArray.length > 2) {
                    if (memInfoArray[2].equalsIgnoreCase(MB)) {
                        tatalMemSize = Long.parseLong(memInfoArray[1]) * UNIT_MB;
                    }
                    if (memInfoArray[2].equalsIgnoreCase(KB)) {
                        tatalMemSize = Long.parseLong(memInfoArray[1]) * UNIT_KB;
                    }
                    else {
                        tatalMemSize = Long.parseLong(memInfoArray[1]);
                    }
                }
            }
        }
        catch (FileNotFoundException e) {
            OTTSQMLog.error(TAG, "[getTatalMem] Invalid file.");
        }
        catch (IOException e) {
            OTTSQMLog.error(TAG, "[getTatalMem] Invalid file.");
        }
        finally {
            if (null != in) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    OTTSQMLog.error(TAG, e.toString());
                }
            }
        }
        return tatalMemSize;
    }

    /**
     * 获取RAM使用率和剩余内存
     * 
     * @return int[2] int[0]:RAM使用率,int[1]:可用内存
     */
    public static int[] getMemUsageAndMemRemain(Application application) {
        // Takes total RAM from /proc/meminfo and available RAM from ActivityManager.MemoryInfo,
        // and returns {usage percent, free MB}, or null when no ActivityManager is available.
        // Example: a total of 2097152000 bytes and availMem 524288000 give usage 75 and remain
        // 500.
        int[] ramUsage = null;
        int ramRemain;

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ramUsage = new int[2];
            am.getMemoryInfo(mi);
            long tatalMem = getTatalMem();
            long availMem = mi.availMem;
            ramRemain = (int) (availMem / UNIT_MB);
            ramUsage[0] = Math.round(((float) (tatalMem - availMem) / (tatalMem * 1.0f)) * 100);
            ramUsage[1] = ramRemain;
        }
        return ramUsage;
    }

    /**
     * 获取主机对应的IP地址，结果缓存在hostAddressMap中
     */
    public static String getHostAddress(String host) {
        String address = null;
        if (TextUtils.isEmpty(host)) {
            OTTSQMLog.error(TAG, "[getHostAddress] host is empty.");
            return address;
        }
        if (hostAddressMap.containsKey(host)) {
            address = hostAddressMap.get(host);
            OTTSQMLog.debug(TAG, "[getHostAddress] address=" + address);
            return address;
        }

        try {
            String hostname = host;

            // A value that starts with "http", which includes "https", is parsed as a URL and cut
            // down to its host; a plain host name or IP literal goes straight to the lookup.
            if (host.startsWith("http")) {
                URL url = new URL(host);
                hostname = url.getHost();
            }

            InetAddress inetAddress = null;
            try {
                // A lookup error is logged and swallowed, so address stays null and nothing is
                // cached.
                inetAddress = InetAddress.getByName(hostname);
            }
            catch (Exception e) {
                OTTSQMLog.error(TAG, "[getHostAddress] failed to getByName=" + hostname);
            }
            if (inetAddress != null) {
                address = inetAddress.getHostAddress(); // 返回 IP 地址字符串（以文本表现形式）
                hostAddressMap.put(host, address);
            }
        }
        catch (MalformedURLException e) {
            OTTSQMLog.error(TAG, "[getHostAddress] Raised malformedURLException.");
        }
        catch (Exception e) {
            OTTSQMLog.error(TAG, "[getHostAddress] Raised unknown Exception." + e);
        }

        OTTSQMLog.debug(TAG, "[getHostAddress] hostAddress=" + address);
        return address;
    }

    /**
     * Returns null for a null, empty or malformed URL; otherwise it returns URL.getHost, which may
     * be empty for a URL without a host part.
     */
    public static String getHostname(String url) {
        try {
            String hostname = null;

            if (!TextUtils.isEmpty(url)) {
                URL urlObj = new URL(url);
                hostname = urlObj.getHost();
            }

            return hostname;
        }
        catch (MalformedURLException e) {
            OTTSQMLog.error(TAG, e.toString());
        }

        return null;
    }

    public static int getWidthPixels(Application application) {
        // Comes from the Application's resource display metrics, not from Display.getRealSize,
        // which getScreenSizeInInch uses on API 17 and later.
        int widthPixels = application.getResources().getDisplayMetrics().widthPixels;
        return widthPixels;
    }

    public static int getHeightPixels(Application application) {
        // Same source as getWidthPixels, so the two values describe the same metrics snapshot
        // type.
        int heightPixels = application.getResources().getDisplayMetrics().heightPixels;
        return heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static String getScreenSizeInInch(Application application) {
        String diagonalPixels = null;
        int widthScreenPixels = 0;
        int heightScreenPixels = 0;
        double widthScreenInches = 0;
        double heightScreenInches = 0;
        double diagonalInches = 0.0;
        Point point = new Point();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        // Display.getRealSize needs API 17. Earlier versions use getSize, which can leave out
        // areas taken by system decorations.
        if (Build.VERSION.SDK_INT < 17) {
            wm.getDefaultDisplay().getSize(point);
        }
        else {
            wm.getDefaultDisplay().getRealSize(point);
        }
        widthScreenPixels = point.x;
        heightScreenPixels = point.y;

        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // An int divided by the float dpi is a float division. Example: 1920x1080 at 160 dpi on
        // both axes gives 12 by 6.75 inches, a diagonal of sqrt(144 + 45.5625) ≈ 13.77, returned
        // as "13.77".
        widthScreenInches = widthScreenPixels / displayMetrics.xdpi;
        heightScreenInches = heightScreenPixels / displayMetrics.ydpi;
        diagonalInches =
                Math.sqrt(Math.pow(widthScreenInches, 2.0)
                        + Math.pow(heightScreenInches, 2.0));

        diagonalPixels = formatDecimal(diagonalInches, "#0.00");
        return diagonalPixels;
    }

    public static boolean applicationIsBackground(Application application) {
        // Starts at true, so finding no match means background. A null application returns false.
        boolean isBackground = true;
        if (null == application) {
            return false;
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20, the app counts as foreground when any process with IMPORTANCE_FOREGROUND
        // lists this package among its packages. On older versions, the top activity of the most
        // recent task must belong to the package.
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (!isEmpty(appProcesses)) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : appProcess.pkgList) {
                            if (activeProcess.equals(application.getPackageName())) {
                                isBackground = false;
                            }
                        }
                    }
                }
            }
        }
        else {
            // Asking for one task returns at most the front task, so index 0 is the task currently
            // on top.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if ((null != runningTasks) && (runningTasks.get(0).topActivity.getPackageName().equals(application.getPackageName()))) {
                isBackground = false;
            }
        }

        return isBackground;
    }

    /**
     * 
     * 获取设备供应商/制造商
     * 
     * @return 设备供应商
     */
    public static String getDeviceSupplier() {
        // Upper-cased with the default locale.
        return Build.BRAND.toUpperCase();
    }

    /**
     * 获取本机的IP地址
     * 
     * @return IP Address
     */
    public static String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in the order NetworkInterface lists
        // interfaces and addresses. IPv6 addresses are skipped, and null comes back when there is
        // none or when listing the interfaces fails.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); null != en && en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        }
        catch (SocketException e) {
            OTTSQMLog.error(TAG, e.toString());
        }
        return null;
    }

    /**
     * 获取MAC地址
     * 
     * @return MAC Address
     */
    public static String getMacAddress() {
        // Uses the hardware address of the first interface that has any non-loopback address, IPv4
        // or IPv6. If that interface reports no hardware address, the method returns "" and does
        // not try other interfaces. Each byte becomes two hex digits joined by colons, so bytes
        // 0x0A, 0x1B give "0A:1B".
        String macAddress = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); null != en && en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        byte[] mac = networkInterface.getHardwareAddress();
                        if (null == mac) {
                            return macAddress;
                        }
                        else {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < mac.length; i++) {
                                if (0 != i) {
                                    buffer.append(":");
                                }
                                // The & 0xFF mask turns a negative byte such as -1 into 255, so
                                // toHexString gives "ff" rather than "ffffffff".
                                String str = Integer.toHexString(mac[i] & 0xFF);
                                // Single hex digits are padded, so 0x05 becomes "05" and each
                                // field keeps two characters.
                                if (str.length() == 1) {
                                    buffer.append("0" + str);
                                }
                                else {
                                    buffer.append(str);
                                }
                            }
                            macAddress = buffer.toString().toUpperCase(Locale.getDefault());
                            return macAddress;
                        }
                    }
                }
            }
        }
        catch (SocketException e) {
            OTTSQMLog.error(TAG, e.toString());
        }

        return macAddress;
    }

    /**
     * 
     * 获取客户端版本号
     * 
     * @param application 应用环境
     * @return 客户端版本号
     */
    public static String getClientVersion(Application application) {
        // "1" is returned when the package is not found. A null versionName becomes the text
        // "null" through the + "" concatenation.
        String version = "1";
        try {
            PackageInfo pi = getCurrentAppPackageInfo(application);
            version = pi.versionName + "";
        }
        catch (PackageManager.NameNotFoundException e) {
            OTTSQMLog.error(TAG, e.toString());
        }

        return version;
    }

    private static PackageInfo getCurrentAppPackageInfo(Application application) throws PackageManager.NameNotFoundException {
        PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        return pi;
    }

    /**
     * 对象为字符串时返回该字符串，否则返回null
     * 
     * @param objValue
     * @return String
     */
    public static String getStringValue(Object objValue) {
        String stringValue = null;

        // The instanceof test alone already rejects null. Any non-String value, including other
        // CharSequence types, gives null.
        if ((objValue != null) && (objValue instanceof String)) {
            stringValue = (String) objValue;
        }

        return stringValue;
    }

    /**
     * 
     * 删除URL中的参数信息
     * 
     * @param url URL地址
     * @return 删除URL参数后的URL
     */
    public static String splitURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String newURL = url;

        int end = newURL.indexOf("?");
        if (end > 0) {
            newURL = newURL.substring(0, end);
        }
        return newURL;
    }

    /**
     * 
     * 判断集合是否为空
     * 
     * @param collection
     * @return true 为空 false 不为空
     */
    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 
     * 格式化媒体轨道信息
     * 
     * @param videoTrack 视频轨道信息
     * @param audioTrack 音频轨道信息
     * @return 媒体轨道信息
     */
    public static String formatTrack(String videoTrack, String audioTrack) {
        // Joins the non-empty parts with a comma, video first: ("v", "a") gives "v,a", ("v", "")
        // gives "v", and two empty values give null.
        String track = null;
        if ((!TextUtils.isEmpty(videoTrack)) && (!TextUtils.isEmpty(audioTrack))) {
            track = videoTrack + "," + audioTrack;
        }
        else if (!TextUtils.isEmpty(videoTrack)) {
            track = videoTrack;
        }
        else if (!TextUtils.isEmpty(audioTrack)) {
            track = audioTrack;
        }
        OTTSQMLog.debug(TAG, "[formatTrack] track=" + track);
        return track;
    }

    /**
     * 判断是否为默认直方图
     * 
     * @param defaultHistogram
     */
    public static boolean isDefaultHistogram(String defaultHistogram) {
        // Null, "", and any list whose entries are all exactly "0", such as "0,0,0", count as
        // default. Entries are compared as text, so "00" or " 0" make it non-default.
        if ((TextUtils.isEmpty(defaultHistogram))) {
            return true;
        }
        String[] histogram = defaultHistogram.split(",");
        for (String singleTime : histogram) {
            if (!singleTime.equals("0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 统计直方图
     * 
     * @param newHistogram
     * @param oldHistogram
     */
    public static String statisticHistogram(String newHistogram, String oldHistogram) {
        // Adds two comma-separated count lists bucket by bucket and copies the longer list's extra
        // buckets unchanged: "1,2,3" and "4,5" give "5,7,3". If one side is empty, the other is
        // returned as is, without parsing. A non-numeric bucket throws NumberFormatException.
        if (TextUtils.isEmpty(newHistogram) && TextUtils.isEmpty(oldHistogram)) {
            return null;
        }
        OTTSQMLog.debug(TAG, "[statisticHistogram] fstHistogram=" + newHistogram + ",secHistogram=" + oldHistogram);
        if (TextUtils.isEmpty(newHistogram)) {
            return oldHistogram;
        }
        else if (TextUtils.isEmpty(oldHistogram)) {
            return newHistogram;
        }

        StringBuilder stringBuilder = new StringBuilder("");
        String[] fstHistogramArray = newHistogram.split(",");
        String[] secHistogramArray = oldHistogram.split(",");

        // Because the loop runs over the longer array, exactly one of the two inner branches fires
        // at each index past the end of the shorter array.
        String[] longArray = (fstHistogramArray.length >= secHistogramArray.length) ? fstHistogramArray : secHistogramArray;
        for (int index = 0; index < longArray.length; index++) {
            if ((index < fstHistogramArray.length) && (index < secHistogramArray.length)) {
                stringBuilder.append(String.valueOf(Integer.parseInt(fstHistogramArray[index]) + (Integer.parseInt(secHistogramArray[index]))));
                stringBuilder.append(",");
            }
            else {
                if (fstHistogramArray.length <= index) {
                    stringBuilder.append(String.valueOf(Integer.parseInt(secHistogramArray[index])));
                    stringBuilder.append(",");
                }
                if (secHistogramArray.length <= index) {
                    stringBuilder.append(String.valueOf(Integer.parseInt(fstHistogramArray[index])));
                    stringBuilder.append(",");
                }
            }
        }
        // Each appended bucket is followed by a comma, and the final comma is cut off here.
        String statisticHistogram = stringBuilder.toString();
        int endIndex = statisticHistogram.length() - 1;
        statisticHistogram = statisticHistogram.substring(0, endIndex);
        return statisticHistogram;
    }

    /**
     * 计算直方图的记录总数
     * 
     * @param histogram
     */
    public static int statisticTimes(String histogram) {
        // Sums all buckets: "3,0,2" gives 5. Empty entries such as the middle one in "1,,2" are
        // skipped, and null gives 0.
        int times = 0;
        if (null != histogram) {
            String[] histogramArray = histogram.split(",");
            for (String singleTime : histogramArray) {
                if (!(TextUtils.isEmpty(singleTime))) {
                    times += Integer.parseInt(singleTime);
                }
            }
        }
        return times;
    }

    /**
     * 获取PriMask
     */
    public static String getSubnetMask(String ipAddress) {
        // Returns the dotted IPv4 mask of the local interface that owns ipAddress. It returns ""
        // when no local interface holds that address, or when the lookup fails.
        String subMaskFormat = "";
        try {
            InetAddress in = InetAddress.getByName(ipAddress);
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(in);
            if (networkInterface == null) {
                return subMaskFormat;
            }

            subMaskFormat = "";

            List<InterfaceAddress> addrs = networkInterface.getInterfaceAddresses();

            if (addrs.size() > 0) {
                // The prefix is the one of the interface address that is ipAddress itself, so an
                // IPv6 address listed before it is not taken; the first one serves otherwise.
                InterfaceAddress interfaceAddress = addrs.get(0);
                for (InterfaceAddress each : addrs) {
                    if (in.equals(each.getAddress())) {
                        interfaceAddress = each;
                    }
                }
                int networkPrefixLength = interfaceAddress.getNetworkPrefixLength();
                // netmask ends up as 32 - prefix, the number of host bits. -1 >> n keeps every bit
                // set because the shift is arithmetic, and << n then clears the low n bits. For
                // prefix 24, n = 8 and the result is 0xFFFFFF00.
                int netmask = 31;
                netmask -= (networkPrefixLength - 1);
                netmask = -1 >> netmask << netmask;
                StringBuilder netmaskAsString = new StringBuilder();
                byte addrByte[] = new byte[4];
                for (int index = 0; index < addrByte.length; index++) {
                    addrByte[index] = (byte) (netmask >> (addrByte.length - 1 - index) * 8);
                    netmaskAsString.append(addrByte[index] & 0xFF);
                    if (index < (addrByte.length - 1)) {
                        netmaskAsString.append(".");
                    }
                }

                subMaskFormat = netmaskAsString.toString();
            }
        }
        catch (SocketException e) {
            OTTSQMLog.error(TAG, e.toString());
        }
        catch (UnknownHostException e) {
            OTTSQMLog.error(TAG, e.toString());
        }

        return subMaskFormat;
    }

    /**
     * Codes 1, 2 and 7 map to "LiveTV", 3 and 4 to "Recording", and 0, 5 and 8 to "VOD". Any other
     * code gives null.
     */
    public static String convertServiceType(int serviceType) {
        String stringServiceType = null;
        switch (serviceType) {
            case 1:
            case 2:
            case 7:
                stringServiceType = "LiveTV";
                break;
            case 3:
            case 4:
                stringServiceType = "Recording";
                break;
            case 0:
            case 5:
            case 8:
                stringServiceType = "VOD";
                break;
            default:
                break;
        }
        return stringServiceType;
    }

    /**
     * Codes 101, 102, 106 and 124 give "Media Start Error", and 107, 110 and 111 give "DRM Error".
     * Every other code falls back to "Media Interruption".
     */
    public static String convertErrorEventType(int errorEventType) {
        String stringServiceType = "Media Interruption";
        switch (errorEventType) {
            case 101:
            case 102:
            case 106:
            case 124:
                stringServiceType = "Media Start Error";
                break;
            case 107:
            case 110:
            case 111:
                stringServiceType = "DRM Error";
                break;
            default:
                break;
        }
        return stringServiceType;
    }

    /**
     * With isolated true, the current number is only read: the in-memory value if set, otherwise
     * the stored value, otherwise 0. Nothing is incremented or saved on that path. Otherwise the
     * counter is seeded from current epoch seconds on first use in the process, then incremented,
     * saved and returned. The stored value is not read on this path; with a seed of 1000, calls
     * return 1001, then 1002.
     */
    public static int getAlarmSN(boolean isolated, Application application) {
        int sn = 0;
        if (isolated) {
            sn = CommonUtils.alarmSN;
            if (sn == 0) {
                if (null == sharedPreferences) {
                    sharedPreferences =
                            application.getSharedPreferences("OTT_VSP_SharedPreference",
                                    Context.MODE_PRIVATE);
                }
                sn = sharedPreferences.getInt(ALARM_SN, 0);
            }
            return sn;
        }
        if (CommonUtils.alarmSN == 0) {
            CommonUtils.alarmSN = (int) (System.currentTimeMillis() / 1000);
        }
        CommonUtils.alarmSN++;
        addAlarmSN(application);
        return CommonUtils.alarmSN;
    }

    private static void addAlarmSN(Application application) {
        if (null == sharedPreferences) {
            sharedPreferences =
                    application.getSharedPreferences("OTT_VSP_SharedPreference", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ALARM_SN, CommonUtils.alarmSN);
        // commit writes synchronously and blocks until the value is persisted, so the number is
        // stored before getAlarmSN returns it.
        editor.commit();
    }

    /**
     * Mask taken from the Wi-Fi DHCP lease; "" when getDhcpInfo returns null.
     */
    public static String getSubnetMask(WifiManager wifiManager) {
        String subNetMask = "";
        DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
        if (null != dhcpinfo) {
            subNetMask = Formatter.formatIpAddress(dhcpinfo.netmask);
        }
        return subNetMask;
    }

    /**
     * Shifts the dBm RSSI up by 120, so -60 dBm gives "60". Anything below -120 dBm clamps to "0",
     * and missing connection info also gives "0".
     */
    public static String getWifiSignalStrength(WifiManager wifiManager) {
        String signalStrengthString = "0";
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int signalStrength = 0;
        if (null != wifiInfo) {
            // getRssi() returns the received signal strength indicator of the current 802.11 network, in dBm.
            signalStrength = wifiInfo.getRssi() + 120;
        }
        if (signalStrength < 0) {
            signalStrengthString = "0";
        }
        else {
            signalStrengthString = String.valueOf(signalStrength);
        }
        return signalStrengthString;
    }

    /**
     * calculateSignalLevel with 5 levels returns a bucket from 0 to 4. Missing connection info
     * also gives 0.
     */
    public static int getWifiSignalLevel(WifiManager wifiManager) {
        int level = 0;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
        }
        return level;
    }

    /**
     * WifiInfo reports link speed in Mbps. Missing connection info gives 0.
     */
    public static int getLinkSpeed(WifiManager wifiManager) {
        int linkSpeed = 0;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            linkSpeed = wifiInfo.getLinkSpeed();
        }
        return linkSpeed;
    }

    /**
     * Gateway taken from the Wi-Fi DHCP lease; "" when there is no DHCP info.
     */
    public static String getDefaultGateway(WifiManager wifiManager) {
        String defaultGateway = "";
        DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
        if (null != dhcpinfo) {
            defaultGateway = Formatter.formatIpAddress(dhcpinfo.gateway);
        }
        return defaultGateway;
    }

    public static String getDNSServer(WifiManager wifiManager) {
        String dnsServer = "";
        DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
        if (null != dhcpinfo) {
            if (dhcpinfo.dns1 != 0) {
                dnsServer = Formatter.formatIpAddress(dhcpinfo.dns1);
            }
            else {
                dnsServer = Formatter.formatIpAddress(dhcpinfo.dns2);
            }
        }
        return dnsServer;
    }

    /**
     * Returns at once. The submitted task's outcome is not observed, and a failed lookup is only
     * logged inside getHostAddress.
     */
    public static void asyncConvertHostAddress(final String host) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                CommonUtils.getHostAddress(host);
            }
        };
        // The lookup runs on the one host address executor. The result reaches callers only
        // through hostAddressMap.
        hostAddressExecutor.submit(runnable);
    }

    /**
     * Values rise by one per call across all callers in the process, starting from 1.
     */
    public static int getSequenceNumber() {
        sequenceNumber++;
        return sequenceNumber;
    }

    /**
     * Clears only the host address cache; the sequence and alarm counters and the stored play
     * results are left untouched.
     */
    public static void clearAll() {
        hostAddressMap.clear();
    }

    /**
     * Milliseconds from startTime to the next wall-clock minute that is a multiple of five, using
     * Date in the default time zone. Example: 10:07:20.500 has 3 minutes left, so 180 - 20 = 160
     * s, giving 159500 ms. When the minute is already a multiple of five, a full period is
     * counted: 10:05:00.000 gives 300000, not 0.
     */
    public static long getDelayTime(long startTime) {
        Date currentTime = new Date(startTime);
        int cuurentMinutes = currentTime.getMinutes();
        int currentSeconds = currentTime.getSeconds();
        int currentMilliseconds = (int) (startTime % 1000);
        int COUNT_FIVE = 5;
        if ((cuurentMinutes % COUNT_FIVE) != 0) {
            int timeRemain = COUNT_FIVE - (cuurentMinutes % COUNT_FIVE);
            currentSeconds = 60 * timeRemain - currentSeconds;
        }
        else {
            currentSeconds = 300 - currentSeconds;
        }

        currentSeconds = 1000 * currentSeconds - currentMilliseconds;
        return currentSeconds;
    }

    public static void addPlayResult(String sessionID, PlayResult playResult) {
        // Replaces any earlier result stored for the same session ID.
        playResultMap.put(sessionID, playResult);
    }

    public static PlayResult getPlayResult(String sessionID) {
        // Returns null when no result was added for sessionID.
        return playResultMap.containsKey(sessionID) ? playResultMap.get(sessionID) : null;
    }

    /**
     * Zeroes counters in place on every stored PlayResult. isMediaStart true resets the
     * DRM-blocked, start-success, start-error and interruption counts; false resets only the
     * current play success and error counts. Entries and their other fields stay.
     */
    public static void clearPlayResult(boolean isMediaStart) {
        for (Map.Entry<String, PlayResult> entry : playResultMap.entrySet()) {
            if (isMediaStart) {
                entry.getValue().setAvStreamBlockedByDRMNumber(0);
                entry.getValue().setMediaStartSuccess(0);
                entry.getValue().setMediaStartErrorNumber(0);
                entry.getValue().setMediaInterruptErrorNumber(0);
            }
            else {
                entry.getValue().setCurrentPlaySuccNum(0);
                entry.getValue().setCurrentPlayErrNum(0);
            }
        }
    }

    /**
     * Removes every dot from the codec text, so "H.265" becomes "H265". Null or "" gives "H264".
     */
    public static String getVideoCodec(String codecInfo) {
        String mediaCodec = "H264";
        if (!TextUtils.isEmpty(codecInfo)) {
            mediaCodec = codecInfo.replace(".", "");
        }
        return mediaCodec;
    }
}
