/*
 * Mutable holder of ten measurements for one download request: bitrate, chunk duration, content
 * length, delay, download duration, download speed, request type, response, result and URL. Nine
 * are ints that default to 0, and the URL is a String that defaults to null. Nothing is derived
 * from the other values, so the caller must compute and set the speed itself.
 */
package com.huawei.ott.sqm.bean;

public class HAS {
    private int bitrate;
    private int chunkDuration;
    /**
     * An int, so lengths above Integer.MAX_VALUE cannot be stored.
     */
    private int contentLength;
    private int delay;
    private int downloadDuration;
    private int downloadSpeed;
    private int requestType;
    private int response;
    private int result;
    private String url;

    public int getBitrate() {
        return bitrate;
    }

    public int getChunkDuration() {
        return chunkDuration;
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getDelay() {
        return delay;
    }

    public int getDownloadDuration() {
        return downloadDuration;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getResponse() {
        return response;
    }

    public int getResult() {
        return result;
    }

    /**
     * Accessor names use "URL" while the field is url.
     */
    public String getURL() {
        return url;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChunkDuration(int chunkDuration) {
        this.chunkDuration = chunkDuration;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDownloadDuration(int downloadDuration) {
        this.downloadDuration = downloadDuration;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setURL(String url) {
        this.url = url;
    }
}
