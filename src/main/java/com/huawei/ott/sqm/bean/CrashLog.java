/*
 * Mutable holder for one crash record whose six values (boot time, cause, detail, log file, crash
 * time and subscriber ID) are all strings, so any parsing or formatting happens outside. Nothing
 * is validated or derived, and each getter returns what its setter last stored.
 */
package com.huawei.ott.sqm.bean;

public class CrashLog {
    private String bootTime;
    private String crashCause;
    private String crashDetail;
    private String crashLogFile;
    private String crashTime;
    private String subscriberID;

    /**
     * Leaves every field null until its setter is called.
     */
    public CrashLog() {
    }

    public String getBootTime() {
        return this.bootTime;
    }

    public String getCrashCause() {
        return this.crashCause;
    }

    public String getCrashDetail() {
        return this.crashDetail;
    }

    public String getCrashLogFile() {
        return this.crashLogFile;
    }

    public String getCrashTime() {
        return this.crashTime;
    }

    public String getSubscriberID() {
        return this.subscriberID;
    }

    public void setBootTime(String bootTime) {
        this.bootTime = bootTime;
    }

    public void setCrashCause(String crashCause) {
        this.crashCause = crashCause;
    }

    public void setCrashDetail(String crashDetail) {
        this.crashDetail = crashDetail;
    }

    public void setCrashLogFile(String crashLogFile) {
        this.crashLogFile = crashLogFile;
    }

    public void setCrashTime(String crashTime) {
        this.crashTime = crashTime;
    }

    public void setSubscriberID(String subscriberID) {
        this.subscriberID = subscriberID;
    }
}
