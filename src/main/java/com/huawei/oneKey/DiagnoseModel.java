package com.huawei.oneKey;

/**
 * One diagnosis of the one-key window, as diagnose.db describes the trace: its status is the
 * level, the descriptions are the infos and the solutions the details.
 */
public class DiagnoseModel {
    public String traceId;
    public int errorCode;
    public int level;
    public String chineseInfo;
    public String englishInfo;
    public String chineseDetail;
    public String englishDetail;
    public String commonDetail;

    @Override
    public String toString() {
        // Meant for logs: only the English and common texts appear, and the Chinese info and
        // detail are left out.
        return traceId + " " + errorCode + " level " + level + ": " + englishInfo + " / " + englishDetail + " / " + commonDetail;
    }
}
