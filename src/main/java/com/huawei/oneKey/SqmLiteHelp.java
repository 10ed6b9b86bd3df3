/*
 * Looks up diagnostic messages by trace id in a SQLite file named diagnose.db in the app's
 * database directory, copying it from the app's assets when no readable copy exists. getInstance
 * builds one shared instance under a lock, and its constructor opens the file into a static
 * handle. queryDiagnose reads matching rows of the log table into a DiagnoseModel. Caller values
 * are put into the description templates through fillTemplate, which URL-decodes values wrapped in
 * dollar signs. parseStatus turns the row's status text into a numeric level.
 */
package com.huawei.oneKey;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.DmpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

public class SqmLiteHelp {
    /**
     * Used both as the asset name to copy from and as the file name inside the app's database
     * directory.
     */
    private static final String DATABASE_FILENAME = "diagnose.db";

    /**
     * Only this trace id has its formatter[3] turned from a decode-style number into a label
     * before templates are filled.
     */
    private static final String MEDIA_INFO_DECODE_STYLE = "1001";

    private static final String TAG = "Haplayer_SqmLiteHelp";

    /**
     * Set once by getInstance and never reset, so the context from the first call is the one kept.
     */
    private static SqmLiteHelp dbHelp = null;

    /**
     * Static, so the handle is shared by the instance and replaced on each openDatabase; when null
     * or closed, queryDiagnose returns null.
     */
    private static SQLiteDatabase mSQLiteDatabase = null;

    private static final DmpLock sqmInitLock = new DmpLock();

    private Context context = null;

    private SqmLiteHelp(Context context) {
        Log.i(TAG, "SqmLiteHelp()1");
        this.context = context;
        openDatabase();
        Log.i(TAG, "SqmLiteHelp()2");
    }

    /**
     * Any exception is logged and swallowed; if opening fails after an older handle was closed at
     * the step below, the field keeps a closed handle and queries return null.
     */
    private synchronized void openDatabase() {
        Log.i(TAG, "openDatabase()1");
        try
        {
            String dbFullPath = context.getDatabasePath(DATABASE_FILENAME).getAbsolutePath();
            if (checkDataBase(dbFullPath)) {
                DmpLog.i(TAG, "openDatabase database is exit.");
            } else {
                copyDatabase(dbFullPath);
            }

            // The handle is static, so an earlier open one is closed before it is replaced.
            if ((mSQLiteDatabase != null) && (mSQLiteDatabase.isOpen())) {
                Log.i(TAG, "openDatabase()2");
                mSQLiteDatabase.close();
            }
            Log.i(TAG, "openDatabase()3");
            mSQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFullPath, null);
            Log.i(TAG, "openDatabase()4");
        }catch (SQLiteException e) {
            DmpLog.e(TAG, "openDatabase exception" + e);
        }catch (Exception e){
            DmpLog.e(TAG, "openDatabase exception" + e);
        }
        Log.i(TAG, "openDatabase()5");
    }

    /**
     * Returns true only when the file exists and opens with flag 1, which is
     * SQLiteDatabase.OPEN_READONLY. The test handle is closed at once.
     */
    private boolean checkDataBase(String dbPath) {
        Log.i(TAG, "checkDataBase()1");
        File dbf = new File(dbPath);
        if (!dbf.exists()) {
            return false;
        }
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(dbPath, null, 1);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkDB != null) {
            checkDB.close();
        }
        Log.i(TAG, "checkDataBase()2");
        return checkDB != null;
    }

    /**
     * Unknown, null or unmatched status text maps to level 0.
     */
    private int parseStatus(String strStatus) {
        if (strStatus == null) {
            return 0;
        }
        if (strStatus.equals("DmpLog.LOG_INFO")) {
            return 1;
        }
        if (strStatus.equals("DmpLog.LOG_WARN")) {
            return 2;
        }
        if (strStatus.equals("DmpLog.LOG_ERROR")) {
            return 3;
        }
        return 0;
    }

    /**
     * Only text with a dollar sign at each end is changed, e.g. "$a%20b$" becomes "a b". If
     * decoding throws, the stripped text without the dollar signs is returned. A lone "$" makes
     * substring throw and comes back unchanged.
     */
    private String decodeUrlText(String text) {
        if (text == null || text.equals("")) {
            return text;
        }

        if (text.startsWith("$") && text.endsWith("$")) {
            try {
                text = text.substring(1, text.length() - 1);
                text = URLDecoder.decode(text, "utf-8");
                return text;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * The context argument is used only by the call that creates the instance; later calls ignore
     * it.
     */
    public static SqmLiteHelp getInstance(Context context) {
        synchronized (sqmInitLock) {
            if (dbHelp == null) {
                dbHelp = new SqmLiteHelp(context);
            }
        }
        return dbHelp;
    }

    // Replaces each %N$s placeholder with formatter values, starting at index 3
    private String fillTemplate(String str, String[] formatter) {
        if (str == null) {
            return null;
        }

        // Templates without %1$s are returned untouched. The split pattern ignores the digit, so
        // values go in by order of appearance: "A %1$s B %2$s" splits into "A " and " B ", giving
        // "A " + formatter[3] + " B " + formatter[4].
        if (str.contains("%1$s")) {
            StringBuffer definition = new StringBuffer("");
            String[] temp = str.split("%[1-9]\\$s");
            for (int i = 0; i <= temp.length - 1; i++) {
                definition.append(temp[i]);
                // When formatter is too short for a piece, no value is appended after it, so the
                // placeholder just disappears.
                if (formatter.length - 1 >= i + 3) {
                    definition.append(decodeUrlText(formatter[(i + 3)]));
                }
            }

            str = definition.toString();
        }
        return str;
    }

    /**
     * Copies the asset in 8192-byte chunks. It returns without copying if the directory can't be
     * made, the target already exists, or the context is null. Both streams are closed in the
     * finally block.
     */
    private void copyDatabase(String dbPath)
    {
        FileOutputStream myOutput = null;
        InputStream myInput = null;
        try {
            // Keeps everything up to and including the last '/', i.e. the parent directory path.
            String directory = dbPath.substring(0, dbPath.lastIndexOf('/') + 1);
            File file = new File(directory);
            if ((!file.exists()) && (!file.mkdir())) {
                DmpLog.e(TAG, "create directory fail");
                return;
            }
            File dbFile = new File(dbPath);
            if (dbFile.exists())
            {
                return;
            }
            if (context == null) {
                DmpLog.e(TAG, "copyDatabase() ,mContext is null");
                return;
            }
            myInput = context.getAssets().open(DATABASE_FILENAME);

            myOutput = new FileOutputStream(dbPath);
            byte[] buffer = new byte[8192];
            int length = 0;
            while ((length = myInput.read(buffer)) > 0)
                try {
                    myOutput.write(buffer, 0, length);
                } catch (IOException e) {
                    DmpLog.e(TAG, "read io exception" + e);
                }
        }
        catch (IOException e) {
            DmpLog.e(TAG, "copyDatabase exception" + e);
        }
        finally
        {
            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (IOException e) {
                    DmpLog.e(TAG, "close file failed" + e);
                }
            }
            if (myInput != null)
                try {
                    myInput.close();
                } catch (IOException closeEx) {
                    DmpLog.e(TAG, "close stream failed" + closeEx);
                }
        }
    }

    /**
     * Returns null when the handle is missing or closed, the cursor is null, or formatter is null
     * or empty. Otherwise it returns null when no row matches. formatter[1] becomes commonDetail
     * and formatter[3] onward fill the description templates.
     */
    public synchronized DiagnoseModel queryDiagnose(String traceId, String[] formatter)
    {
        DmpLog.i(TAG, "queryDiagnoseFromDatabase()---traceId = " + traceId);
        Cursor cursor = null;
        DiagnoseModel diagnose = null;
        if (mSQLiteDatabase == null) {
            return null;
        }
        if (!mSQLiteDatabase.isOpen()) {
            return null;
        }
        cursor = mSQLiteDatabase.rawQuery("select * from  " + "log" + " where trace_id = ? ", new String[] { traceId });
        if ((cursor == null) || (formatter == null) || (formatter.length == 0))
        {
            DmpLog.e(TAG, "queryDiagnoseFromDatabase()---cursor is null");
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // For trace 1001, formatter[3] holds a decode style number and is replaced in the caller's
        // array by its name; a missing or non-numeric value is left as it is.
        if (traceId.equals(MEDIA_INFO_DECODE_STYLE) && formatter.length > 3) {
            try {
                formatter[3] = getDecodeStyleName(Integer.parseInt(formatter[3]));
            } catch (NumberFormatException e) {
                DmpLog.e(TAG, "decode style is not a number: " + formatter[3]);
            }
        }
        // Each row builds a fresh model, so with several matching rows the last one is returned.
        while (cursor.moveToNext()) {
            diagnose = new DiagnoseModel();
            diagnose.commonDetail = formatter[1];
            diagnose.traceId = cursor.getString(cursor.getColumnIndex("trace_id"));
            diagnose.errorCode = cursor.getInt(cursor.getColumnIndex("errorCode"));
            diagnose.chineseInfo = fillTemplate(cursor.getString(cursor.getColumnIndex("description")), formatter);
            diagnose.englishInfo = fillTemplate(cursor.getString(cursor.getColumnIndex("description_english")), formatter);
            diagnose.chineseDetail = cursor.getString(cursor.getColumnIndex("solution"));
            diagnose.englishDetail = cursor.getString(cursor.getColumnIndex("solution_english"));
            diagnose.level = parseStatus(cursor.getString(cursor.getColumnIndex("status")));
        }

        if (cursor != null) {
            cursor.close();
        }

        return diagnose;
    }

    /**
     * Maps codes 0 to 5 to fixed labels; any other value gives "NA".
     */
    public String getDecodeStyleName(int decodeStyle) {
        if (decodeStyle == 0)
            return "auto decode";
        if (decodeStyle == 1) {
            return "PE Soft decode";
        }
        if (decodeStyle == 2) {
            return "stagefright hard to decode";
        }
        if (decodeStyle == 3) {
            return "Sharkplayer native decode";
        }
        if (decodeStyle == 4) {
            return "Android native decode";
        }
        if (decodeStyle == 5) {
            return "PE soft skia decode";
        }
        return "NA";
    }
}
