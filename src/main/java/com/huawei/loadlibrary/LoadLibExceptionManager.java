package com.huawei.loadlibrary;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * So loading manager.
 *
 */
public class LoadLibExceptionManager {
    private static String TAG = "HAPlayer_LoadLibraryManager";

    /** SD card path. */
    private static final String REPORT_SDCARD_PATH = Environment
            .getExternalStorageDirectory().getPath();

    /** Document directory. */
    private static final String REPORT_DIR = REPORT_SDCARD_PATH
            + "/com.huawei.haplayer/";

    /** Error log file. */
    private static final String FILENAME = REPORT_DIR + "report.txt";

    /**
     * Logs reporting error.
     *
     * @param msg Error message
     */
    public static void copyErrorReport(String msg) {
        // Create the report directory if it does not exist
        File file = new File(REPORT_DIR);
        // mkdir creates only the last directory level, so the entry is dropped when the external
        // storage root is missing as well as when creation fails.
        if (!file.exists()) {
            boolean bSuccess = file.mkdir();
            if (!bSuccess) {
                Log.i(TAG, "copyErrorReport() makeDir fail:" + REPORT_DIR);
                return;
            }
        }

        // Write logs
        RandomAccessFile randfile = null;
        Log.i(TAG, "copyErrorReport() filename path = " + FILENAME);
        File filename = new File(FILENAME);
        // Every exit path, including the early return, runs the finally block; randfile stays null
        // until the file is opened, so close is skipped when opening fails.
        try {

            // If file has not been already created, create a new one
            if (!filename.exists()) {
                if (!filename.createNewFile()) {
                    Log.e(TAG, "copyErrorReport()  create file fail:"
                            + FILENAME);
                    return;
                }

            }

            // Open the report file
            randfile = new RandomAccessFile(filename, "rw");

            // The time is passed as a decimal string because formatTime parses it back into a
            // long.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String dataitem = formatTime(timestamp) + "\t\t" + msg + "\r\n";

            // Append the entry at the end of the file
            randfile.seek(randfile.length());
            // writeBytes keeps only the low byte of each char, so characters outside Latin-1 in
            // the message are written mangled.
            randfile.writeBytes(dataitem);
        } catch (IOException e1) {
            Log.e(TAG, "copyErrorReport IOException e1: " + e1.getMessage());
        } finally {
            if (randfile != null) {
                try {
                    randfile.close();
                } catch (IOException e2) {
                    Log.e(TAG,
                            "copyErrorReport IOException: " + e2.getMessage());
                }
            }
        }
    }

    /**
     * Time format conversion.
     *
     * @param time Time displayed
     * @return Time displayed of specific format
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatTime(String time) {
        // The format of display time
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String result = "";
        // If the text does not parse as a long, the raw input is returned instead, so a report
        // entry is still written.
        try {
            result = sdf.format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
            Log.e(TAG, "FormatTime() exception : " + e.getMessage());
            return time;
        }
        return result;

    }

    /**
     * Loads libraries.
     *
     * @param paraLibName Name of the libraries
     * @return Whether the library is successfully loaded
     */
    public static boolean loadLib(String paraLibName) {
        // On failure this logs, records trace code 1115 and appends a line to the report file,
        // then returns false rather than rethrowing the error.
        try {
            DmpBase.loadLibrary(paraLibName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            PlayerLog.e(TAG, e);

            // Record a diagnostic trace with the error code
            DmpBase.writeDiagTrace(1115, "|");

            // Write a report file
            copyErrorReport("Failed to load library: " + paraLibName + " On:"
                    + e.getMessage());
            return false;
        }
    }

}
