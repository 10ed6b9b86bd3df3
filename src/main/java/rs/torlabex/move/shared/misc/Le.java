/*
 * Logging helper that routes debug and error messages to Crashlytics under one tag. Its plain,
 * formatted and exception overloads all funnel through out, and a separate method sets the
 * Crashlytics user fields.
 */
package rs.torlabex.move.shared.misc;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Le {

    public static final String TAG = "MOVE telco";
    private static final String SEPARATOR = " ";
    private static final String ERROR = SEPARATOR.concat("err").concat(SEPARATOR);
    private static final String DEBUG = SEPARATOR;


    private static void out(String log, boolean isError) {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // Fixed index into the stack trace: it assumes exactly one public Le method sits between
        // the caller and out, so calling out through any extra layer would report the wrong frame.
        final StackTraceElement element = ste[4];

        // The caller location is assembled but only the message is sent to Crashlytics
        final StringBuilder sb = new StringBuilder();
        sb.append(Le.TAG)
                .append(isError ? ERROR : DEBUG)
                .append(element.getClassName())
                .append(SEPARATOR)
                .append(element.getMethodName())
                .append(SEPARATOR)
                .append(Integer.toString(element.getLineNumber()));
        if (isError)
            Crashlytics.log(Log.ERROR, Le.TAG, log);
        else
            Crashlytics.log(Log.DEBUG, Le.TAG, log);

    }

    public static void d(String log) {
        out(log, false);
    }

    public static void d() {
        out(Long.toString(System.currentTimeMillis()), false);
    }

    /**
     * String.format uses the default locale, which LocaleManager replaces when the language
     * changes.
     */
    public static void d(String format, Object... args) {
        out(String.format(format, args), false);
    }

    public static void e(String log) {
        out(log, true);
    }

    public static void e(String log, Exception e) {
        // String.valueOf turns a null exception message into the text null instead of failing the
        // concat.
        out(log.concat(SEPARATOR).concat(String.valueOf(e.getMessage())), true);
    }

    public static void e(String format, Object... args) {
        out(String.format(format, args), true);
    }


    public static void e(Exception e) {
        out(e.getMessage(), true);
    }

    public static void setUserInfo(String accountName, String userId, String userName) {
        Crashlytics.setUserIdentifier(accountName);
        Crashlytics.setUserEmail(userName);
        Crashlytics.setUserName(userName);
    }
}
