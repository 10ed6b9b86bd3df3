/*
 * Holds counters for five functional areas: channel list, recommendation, recording, VOD rent and
 * search. Each area has a success/fail pair, and only recommendation and search also keep an
 * average delay and a delay histogram string. Every accessor reads or overwrites a single field
 * with no checks, so totals and averages must be computed before they are set. Int fields start at
 * 0 and histogram strings start as null, so a reader must handle null for an area that was never
 * filled.
 */
package com.huawei.ott.sqm.bean;

/**
 * Attributes in Function block that indicates different functionalities.
 * Each attribute counts the number of successful and failed attempts to a
 * certain function. Histogram strings are used for measuring the delay
 * distribution.
 */

public class Function {
    private int channelListSuccess;
    private int channelListFail;
    private int recommendationSuccess;
    private int recommendationFail;
    /**
     * Whole number only, so any fraction is lost before it is stored.
     */
    private int recommendationDelayAvg;
    /**
     * Kept as text exactly as the caller supplies it; null until set.
     */
    private String recommendationDelayHistogram;
    private int recordingSuccess;
    private int recordingFail;
    private int vodRentSuccess;
    private int vodRentFail;
    private int searchSuccess;
    private int searchFail;
    /**
     * Integer average, like recommendationDelayAvg; search is the only other area with delay data.
     */
    private int searchDelayAvg;
    private String searchDelayHistogram;

    public int getChannelListFail() {
        return channelListFail;
    }

    public int getChannelListSuccess() {
        return channelListSuccess;
    }

    public int getRecommendationDelayAvg() {
        return recommendationDelayAvg;
    }

    public String getRecommendationDelayHistogram() {
        return recommendationDelayHistogram;
    }

    public int getRecommendationFail() {
        return recommendationFail;
    }

    public int getRecommendationSuccess() {
        return recommendationSuccess;
    }

    public int getRecordingFail() {
        return recordingFail;
    }

    public int getRecordingSuccess() {
        return recordingSuccess;
    }

    public int getSearchDelayAvg() {
        return searchDelayAvg;
    }

    public String getSearchDelayHistogram() {
        return searchDelayHistogram;
    }

    public int getSearchFail() {
        return searchFail;
    }

    public int getSearchSuccess() {
        return searchSuccess;
    }

    /**
     * Accessor names use "VOD" while the fields use "vod"; they map to vodRentFail and
     * vodRentSuccess.
     */
    public int getVODRentFail() {
        return vodRentFail;
    }

    public int getVODRentSuccess() {
        return vodRentSuccess;
    }

    public void setChannelListFail(int channelListFail) {
        this.channelListFail = channelListFail;
    }

    public void setChannelListSuccess(int channelListSuccess) {
        this.channelListSuccess = channelListSuccess;
    }

    public void setRecommendationDelayAvg(int recommendationDelayAvg) {
        this.recommendationDelayAvg = recommendationDelayAvg;
    }

    public void setRecommendationDelayHistogram(String recommendationDelayHistogram) {
        this.recommendationDelayHistogram = recommendationDelayHistogram;
    }

    public void setRecommendationFail(int recommendationFail) {
        this.recommendationFail = recommendationFail;
    }

    public void setRecommendationSuccess(int recommendationSuccess) {
        this.recommendationSuccess = recommendationSuccess;
    }

    public void setRecordingFail(int recordingFail) {
        this.recordingFail = recordingFail;
    }

    public void setRecordingSuccess(int recordingSuccess) {
        this.recordingSuccess = recordingSuccess;
    }

    public void setSearchDelayAvg(int searchDelayAvg) {
        this.searchDelayAvg = searchDelayAvg;
    }

    public void setSearchDelayHistogram(String searchDelayHistogram) {
        this.searchDelayHistogram = searchDelayHistogram;
    }

    public void setSearchFail(int searchFail) {
        this.searchFail = searchFail;
    }

    public void setSearchSuccess(int searchSuccess) {
        this.searchSuccess = searchSuccess;
    }

    public void setVODRentFail(int vodRentFail) {
        this.vodRentFail = vodRentFail;
    }

    public void setVODRentSuccess(int vodRentSuccess) {
        this.vodRentSuccess = vodRentSuccess;
    }
}
