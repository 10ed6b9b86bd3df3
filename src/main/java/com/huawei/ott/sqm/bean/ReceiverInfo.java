/*
 * Holds per-receiver playback quality counters and histogram strings, and merges two of them into
 * a fresh object. The MOS figures form a pair. getTotalMOS rebuilds a running total from the
 * stored average times the count that CommonUtils.statisticTimes gives for mosHistogram, and
 * getMOSAvg divides that total back by the same count. statistic combines the histograms through
 * CommonUtils.statisticHistogram and adds the scalar sums. It then recomputes the average on the
 * result, so MOS values are merged by weighted total rather than by averaging two averages.
 */
package com.huawei.ott.sqm.bean;

import com.huawei.ott.sqm.utils.CommonUtils;

public class ReceiverInfo
{
    private int avStreamBlockedByDRM;
    
    private int currentPlayErrNum;
    
    private int currentPlaySuccNum;
    
    /**
     * Average set directly through setMOSAvg; getMOSAvg only returns it while totalMOS is still
     * zero.
     */
    private float mosAvg;
    
    private int mediaInterruptError;
    
    private int mediaStartError;
    
    private int mediaStartSuccess;
    
    private int secondsWithoutErrors;
    
    private String serviceType;
    
    private String secondsWithNoDataHistogram;
    
    private String profilePlayoutSecondsHistogram;
    
    private String mediaChangeDelayHistogram;
    
    private String mosHistogram;
    
    /**
     * Running MOS total. Zero means not yet known: getTotalMOS then derives and stores it, and
     * getMOSAvg falls back to mosAvg.
     */
    private double totalMOS;
    
    private String sQualityHistogram;
    
    private String sViewHistogram;
    
    private String sInteractionHistogram;
    
    public int getAVStreamBlockedByDRM() {
        return avStreamBlockedByDRM;
    }
    
    public int getCurrentPlayErrNum() {
        return currentPlayErrNum;
    }
    
    public int getCurrentPlaySuccNum() {
        return currentPlaySuccNum;
    }
    
    /**
     * Prefers the total. With totalMOS 70.0 and a histogram count of 20 it returns 70/20 = 3.50,
     * rounded through the "#0.00" pattern and parsed back to a float. A count of zero yields 0
     * instead of dividing.
     */
    public float getMOSAvg() {
        if (totalMOS != 0) {
            int statisticTimes = CommonUtils.statisticTimes(mosHistogram);
            return statisticTimes == 0 ? 0
                : Float.valueOf(CommonUtils.formatDecimal(totalMOS / statisticTimes,
                    "#0.00"));
        }
        return mosAvg;
    }
    
    public String getMOSHistogram() {
        return mosHistogram;
    }
    
    public String getMediaChangeDelayHistogram() {
        return mediaChangeDelayHistogram;
    }
    
    public int getMediaInterruptError() {
        return mediaInterruptError;
    }
    
    public int getMediaStartError() {
        return mediaStartError;
    }
    
    public int getMediaStartSuccess() {
        return mediaStartSuccess;
    }
    
    public String getProfilePlayoutSecondsHistogram() {
        return profilePlayoutSecondsHistogram;
    }
    
    public String getSInteractionHistogram() {
        return sInteractionHistogram;
    }
    
    public String getSQualityHistogram() {
        return sQualityHistogram;
    }
    
    public String getSViewHistogram() {
        return sViewHistogram;
    }
    
    public String getSecondsWithNoDataHistogram() {
        return secondsWithNoDataHistogram;
    }
    
    public int getSecondsWithoutErrors() {
        return secondsWithoutErrors;
    }
    
    public String getServiceType() {
        return serviceType;
    }
    
    /**
     * Reading this value can change the object. The first call with totalMOS at zero stores mosAvg
     * times the histogram count, e.g. 4.0 × 10 = 40.0. Later calls return that cached 40.0 even if
     * mosAvg or the histogram change, until setTotalMOS puts it back to zero.
     */
    public double getTotalMOS()
    {
        if (totalMOS == 0) {
            totalMOS = mosAvg * CommonUtils.statisticTimes(mosHistogram);
        }
        return totalMOS;
    }
    
    public void setAVStreamBlockedByDRM(int aVStreamBlockedByDRM) {
        avStreamBlockedByDRM = aVStreamBlockedByDRM;
    }
    
    public void setCurrentPlayErrNum(int currentPlayErrNum) {
        this.currentPlayErrNum = currentPlayErrNum;
    }
    
    public void setCurrentPlaySuccNum(int currentPlaySuccNum) {
        this.currentPlaySuccNum = currentPlaySuccNum;
    }
    
    public void setMOSAvg(float mOSAvg) {
        mosAvg = mOSAvg;
    }
    
    public void setMOSHistogram(String mosHistogram) {
        this.mosHistogram = mosHistogram;
    }
    
    public void setMediaChangeDelayHistogram(String mediaChangeDelayHistogram) {
        this.mediaChangeDelayHistogram = mediaChangeDelayHistogram;
    }
    
    public void setMediaInterruptError(int mediaInterruptError) {
        this.mediaInterruptError = mediaInterruptError;
    }
    
    public void setMediaStartError(int mediaStartError) {
        this.mediaStartError = mediaStartError;
    }
    
    public void setMediaStartSuccess(int mediaStartSuccess) {
        this.mediaStartSuccess = mediaStartSuccess;
    }
    
    public void setProfilePlayoutSecondsHistogram(String profilePlayoutSecondsHistogram) {
        this.profilePlayoutSecondsHistogram = profilePlayoutSecondsHistogram;
    }
    
    public void setSInteractionHistogram(String sInteractionHistogram) {
        this.sInteractionHistogram = sInteractionHistogram;
    }
    
    public void setSQualityHistogram(String sQualityHistogram) {
        this.sQualityHistogram = sQualityHistogram;
    }
    
    public void setSViewHistogram(String sViewHistogram) {
        this.sViewHistogram = sViewHistogram;
    }
    
    public void setSecondsWithNoDataHistogram(String secondsWithNoDataHistogram) {
        this.secondsWithNoDataHistogram = secondsWithNoDataHistogram;
    }
    
    public void setSecondsWithoutErrors(int secondsWithoutErrors) {
        this.secondsWithoutErrors = secondsWithoutErrors;
    }
    
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
    
    public void setTotalMOS(double totalMOS) {
        this.totalMOS = totalMOS;
    }
    
    /**
     * Returns a new object merging this one with newInfo; a null argument returns this same
     * instance, not a copy. Only the histograms, secondsWithoutErrors and the MOS values are
     * combined. The DRM, play, start and interrupt counters and serviceType are not copied and
     * stay at 0 or null in the result. getTotalMOS may cache a derived total on either input.
     */
    public ReceiverInfo statistic(ReceiverInfo newInfo)
    {
        if (null == newInfo) {
            return this;
        }
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setSecondsWithNoDataHistogram(CommonUtils.statisticHistogram(secondsWithNoDataHistogram, newInfo.getSecondsWithNoDataHistogram()));
        receiverInfo.setSecondsWithoutErrors(secondsWithoutErrors + newInfo.getSecondsWithoutErrors());
        receiverInfo.setProfilePlayoutSecondsHistogram(CommonUtils.statisticHistogram(profilePlayoutSecondsHistogram, newInfo.getProfilePlayoutSecondsHistogram()));
        receiverInfo.setMediaChangeDelayHistogram(CommonUtils.statisticHistogram(mediaChangeDelayHistogram, newInfo.getMediaChangeDelayHistogram()));
        
        // The merged MOS histogram must be set before the average below, because getMOSAvg on the
        // new object divides by the count taken from this histogram.
        receiverInfo.setMOSHistogram(CommonUtils.statisticHistogram(getMOSHistogram(), newInfo.getMOSHistogram()));
        receiverInfo.setTotalMOS(getTotalMOS() + newInfo.getTotalMOS());
        // Reads the average back from the merged total and histogram and stores it, so the result
        // also carries a plain mosAvg. If both totals are zero this stores 0.
        receiverInfo.setMOSAvg(receiverInfo.getMOSAvg());
        receiverInfo.setSQualityHistogram(CommonUtils.statisticHistogram(sQualityHistogram, newInfo.getSQualityHistogram()));
        receiverInfo.setSViewHistogram(CommonUtils.statisticHistogram(sViewHistogram, newInfo.getSViewHistogram()));
        receiverInfo.setSInteractionHistogram(CommonUtils.statisticHistogram(sInteractionHistogram, newInfo.getSInteractionHistogram()));
        return receiverInfo;
    }
}
