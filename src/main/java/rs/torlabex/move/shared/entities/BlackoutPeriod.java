/*
 * Holds one blackout period parsed by Gson, with the channel id and both times mapped from
 * lowercase JSON keys through @SerializedName.
 */
package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A time when a channel may not be shown, as GetBlackoutPeriod returns it.
 */
public class BlackoutPeriod {
    @SerializedName("channelid")
    private String channelId;
    @SerializedName("endtime")
    private DateTime endTime;
    @SerializedName("starttime")
    private DateTime startTime;

    public String getChannelId() {
        return channelId;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    /**
     * Only the times have setters, so the channel id can come from parsing alone.
     */
    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }
}
