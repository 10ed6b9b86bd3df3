/*
 * Holds SQM settings that SQMParameter reads, each replaced by a default there only when no
 * TIAParameter is set at all. The class has getters only and no constructor, and nothing in it
 * assigns the fields. Unless they are set from outside, for example by reflection, they keep 0 or
 * null.
 */
package com.huawei.ott.sqm.bean;

import java.util.List;

/**
 * This class is used for parse the TIA parameters of SQM
 */
public class TIAParameter
{
    private int cacheNum;
    
    /**
     * Zero or a negative value here makes SQMParameter fall back to 300; the same applies to
     * periodicReportInterval.
     */
    private int errorEventReportInterval;
    
    private int errorEventReportSwitch;
    
    private List<String> errorEventTypeList;
    
    /**
     * Comma-separated integers that SQMParameter parses, in order, over its five default delay
     * boundaries.
     */
    private String httpDelayHistogram;
    
    private int crashLogReportSwitch;
    
    private int mosTriger;
    
    private long parametersTime;
    
    private int periodicReportInterval;
    
    private int periodicReportSwitch;
    
    private int programDuration;
    
    public int getCacheNum()
    {
        return cacheNum;
    }
    
    public int getCrashLogReportSwitch() {
        return crashLogReportSwitch;
    }
    
    public int getErrorEventReportInterval()
    {
        return errorEventReportInterval;
    }
    
    public int getErrorEventReportSwitch() {
        return errorEventReportSwitch;
    }
    
    public List<String> getErrorEventTypeList() {
        return errorEventTypeList;
    }
    
    public String getHttpDelayHistogram() {
        return httpDelayHistogram;
    }
    
    public int getMosTriger() {
        return mosTriger;
    }
    
    public long getParametersTime() {
        return parametersTime;
    }
    
    public int getPeriodicReportInterval()
    {
        return periodicReportInterval;
    }
    
    public int getPeriodicReportSwitch() {
        return periodicReportSwitch;
    }
    
    public int getProgramDuration() {
        return programDuration;
    }
}
