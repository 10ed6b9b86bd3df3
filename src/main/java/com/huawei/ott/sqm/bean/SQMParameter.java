/*
 * Exposes SQM reporting settings, reading each from an optional TIAParameter and falling back to
 * fixed defaults when none is set. The defaults are 20 cached items, switches off, 300 for both
 * report intervals, 10 for program duration, 0 for the parameters time and a null event type list.
 * The report switch and anonymous flag are kept here separately and are not consulted by the other
 * getters. Every getter reads the current TIAParameter reference, so values supplied by a later
 * setTiaParameter call are seen at once.
 */
package com.huawei.ott.sqm.bean;

import com.huawei.ott.sqm.utils.OTTSQMLog;

import java.util.List;

public class SQMParameter
{
    private static final String TAG = "SQMParameter";
    
    /**
     * Fallback of 5 * 60 = 300. It is used both when no TIAParameter is set and when one supplies
     * zero or a negative interval.
     */
    private static final int INTERVAL = 5 * 60;
    
    private static final int EVENT_REPORT_INTERVAL = 5 * 60;
    
    public interface SwitchType
    {
        int SWITCH_OFF = 0;
        
        int SWITCH_ON = 1;
    }
    
    private boolean reportSwitch;
    
    private boolean anonymousAuth = false;
    
    private TIAParameter tiaParameter = null;
    
    public int getCacheNum() {
        // Unlike the intervals, a TIAParameter value of 0 is returned as is, here and in the
        // switch getters.
        return null != tiaParameter ? tiaParameter.getCacheNum() : 20;
    }
    
    public int getCrashLogReportSwitch() {
        return null != tiaParameter ? tiaParameter.getCrashLogReportSwitch() : SwitchType.SWITCH_OFF;
    }
    
    public int getErrorEventReportInterval()
    {
        int errorEventReportInterval =
            null != tiaParameter ? tiaParameter.getErrorEventReportInterval() : EVENT_REPORT_INTERVAL;
        
        // A configured value of 0 or below is replaced, so this never returns less than 1.
        return errorEventReportInterval > 0 ? errorEventReportInterval : EVENT_REPORT_INTERVAL;
    }
    
    public int getErrorEventReportSwitch() {
        return null != tiaParameter ? tiaParameter.getErrorEventReportSwitch() : SwitchType.SWITCH_OFF;
    }
    
    public List<String> getErrorEventTypeList() {
        return null == tiaParameter ? null : tiaParameter.getErrorEventTypeList();
    }
    
    /**
     * Starts from the boundaries {100, 500, 1000, 2000, 4000} and overwrites them in order with
     * the comma-separated values from TIAParameter. For example, "200,800" gives {200, 800, 1000,
     * 2000, 4000}. A new array is built on each call. The string must hold at most five entries,
     * each parseable by Integer.parseInt, or the loop throws.
     */
    public int[] getHttpDelayHistogram() {
        String httpDelayHistogramTemp = null;
        if (null != tiaParameter) {
            httpDelayHistogramTemp = tiaParameter.getHttpDelayHistogram();
        }
        OTTSQMLog.debug(TAG, "httpDelayHistogram=" + httpDelayHistogramTemp);
        
        int[] httpDelayHistogram = {100, 500, 1000, 2000, 4000};
        if (null != httpDelayHistogramTemp) {
            String[] temp = httpDelayHistogramTemp.split(",");
            if (null != temp && temp.length > 0)
            {
                for (int i = 0; i < temp.length; i++) {
                    httpDelayHistogram[i] = Integer.parseInt(temp[i]);
                }
            }
        }
        
        return httpDelayHistogram;
    }
    
    public int getMosTriger() {
        return null != tiaParameter ? tiaParameter.getMosTriger() : SwitchType.SWITCH_OFF;
    }
    
    public long getParametersTime() {
        return null != tiaParameter ? tiaParameter.getParametersTime() : 0;
    }
    
    public int getPeriodicReportInterval() {
        int periodicReportInterval = null != tiaParameter ? tiaParameter.getPeriodicReportInterval() : INTERVAL;
        
        return periodicReportInterval > 0 ? periodicReportInterval : INTERVAL;
    }
    
    public int getPeriodicReportSwitch() {
        return null != tiaParameter ? tiaParameter.getPeriodicReportSwitch() : SwitchType.SWITCH_OFF;
    }
    
    public int getProgramDuration() {
        return null != tiaParameter ? tiaParameter.getProgramDuration() : 10;
    }
    
    public boolean isAnonymousAuth() {
        return anonymousAuth;
    }
    
    public boolean isReportSwitch()
    {
        OTTSQMLog.debug(TAG, "isReportSwitch=" + reportSwitch);
        return reportSwitch;
    }
    
    public void setAnonymousAuth(boolean anonymousAuth) {
        this.anonymousAuth = anonymousAuth;
    }
    
    public void setReportSwitch(boolean switchFlag) {
        reportSwitch = switchFlag;
    }
    
    public void setTiaParameter(TIAParameter tiaParameter) {
        this.tiaParameter = tiaParameter;
    }
    
}
