/*
 * Forwards debug, info and error messages to one static SQMLog and prefixes each with "[SQM] ";
 * until setSQMLog supplies a non-null logger, or after it is set back to null, every call is
 * dropped.
 */
package com.huawei.ott.sqm.utils;

import com.huawei.ott.sqm.SQMLog;

public class OTTSQMLog {

    private static final String SQM = "[SQM] ";

    private static SQMLog sqmLog;

    public static void debug(String tag, String msg) {
        if (null != sqmLog) {
            sqmLog.debug(tag, SQM + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (null != sqmLog) {
            sqmLog.error(tag, SQM + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (null != sqmLog) {
            sqmLog.info(tag, SQM + msg);
        }
    }

    /*
     * set sqm log.
     */
    public static void setSQMLog(SQMLog sqmlog) {
        sqmLog = sqmlog;
    }
}
