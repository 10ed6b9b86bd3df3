/*
 * Keeps an ordered list of EIT event records received as JSON strings and, for a playback position
 * in milliseconds, picks the event covering that position and reports it once. addEventInfo
 * appends an event only when it differs from the last stored one and is strictly later. getEitInfo
 * finds the latest matching event, skips it if it equals the last reported one, and otherwise
 * fills the shared EitInfo with rebuilt JSON text, the blackout flag and a seek time. Mode 0 reads
 * relative offsets with a per-event end; other modes read absolute times, have no end bound and
 * track the start of the last reported event. reset clears reporting state and mode but keeps the
 * stored events.
 */
package com.huawei.playerinterface.dteit;

import com.huawei.dmpbase.PlayerLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DtEit {
    /**
     * Result of getEitInfo; the same instance is reused and overwritten on each call, so a caller
     * holding it sees later changes, and valid tells whether the latest call found a new event.
     */
    public class EitInfo {
        public boolean valid;

        public String eventJson;

        public boolean blackOut;

        /**
         * -1 when there is no blackout or the mode is not 0; otherwise the event's end offset in
         * seconds, not milliseconds.
         */
        public long blackOutSeekTime;

        EitInfo(){
            valid = false;
            eventJson = "";
            blackOut = false;
            blackOutSeekTime = -1;
        }

        void reset(){
            valid = false;
            eventJson = "";
            blackOut = false;
            blackOutSeekTime = -1;
        }
    }

    private static final String TAG = "HAPlayer_DtEit";
    private static final String EVENTID = "EventId";
    private static final String EVENT_NAME = "EventName";
    private static final String EVENT_DESCRIPTION = "EventDescription";
    private static final String EVENT_START_TIME = "EventStartTime";
    private static final String EVENT_DURATION = "EventDuration";
    private static final String BLACK_OUT = "BlackOut";
    private static final String PARENT_CONTROL_RATING = "ParentControlRating";
    private static final String START_TIME_OFFSET = "StartTimeOffset";
    private static final String END_TIME_OFFSET = "EndTimeOffset";
    private static final String EVENT_START_TIME_ABSOLUTE = "StartTimeAbsolute";
    private static final String EVENT_END_TIME_ABSOLUTE = "EndTimeAbsolute";

    /**
     * Ordered by ascending key as enforced by addEventInfo, which findEventIndex relies on when it
     * scans from the end.
     */
    private ArrayList<JSONObject> events;

    private EitInfo eitInfo;

    /**
     * Last event handed out by getEitInfo, used to suppress repeated reports of the same event.
     */
    private JSONObject lastReportedEvent;

    /**
     * 0 selects offset fields; any other value selects the absolute time fields.
     */
    private int mode;

    /**
     * Milliseconds, -1 until set and only updated when mode is not 0; findEventIndex accepts only
     * events starting strictly after it, so an earlier event cannot be picked again.
     */
    private long currentEventTime;

    /**
     * Converts the seconds string to milliseconds, for example "StartTimeOffset":"12" gives 12000.
     */
    private long getStartTime(int index)
            throws JSONException {
        if(index<0||index>events.size()){
            return 0;
        }
        String timeIndex =mode == 0?START_TIME_OFFSET:EVENT_START_TIME_ABSOLUTE;
        return Long.parseLong(events.get(index).getString(timeIndex)) * 1000L;
    }

    private long getEndTime(int index) throws JSONException {
        if(mode != 0){
            // No end bound in absolute mode, so any event whose start has passed matches;
            // removeExpiredEvents drops old ones.
            return Long.MAX_VALUE-1;
        }
        if(index<0||index>events.size()){
            return 0;
        }
        return Long.parseLong(events.get(index).getString(END_TIME_OFFSET)) * 1000L;
    }

    private void updateCurrentEventTime(int index)
            throws JSONException {
        if(index < 0 || index>events.size()||mode == 0){
            return;
        }
        PlayerLog.d(TAG,"setCurrentEventTime index:"+index);
        currentEventTime = Long.parseLong(events.get(index).getString(EVENT_START_TIME_ABSOLUTE))*1000;
        PlayerLog.d(TAG,"setCurrentEventTime time:"+currentEventTime);
    }

    /**
     * Returns false when the event equals the last reported one; the first event is always
     * accepted, and a new event replaces lastReportedEvent.
     */
    private boolean processEventId(int index)
            throws JSONException {
        JSONObject newReported = events.get(index);
        if (lastReportedEvent == null) {
            lastReportedEvent = newReported;
            PlayerLog.i(TAG, "processEventID   lastReportedEvent==null");
        } else {
            if (isSameEvent(lastReportedEvent, newReported)) {
                PlayerLog.i(TAG, "processEventID   isEqual :" + newReported.toString());
                return false;
            } else {
                lastReportedEvent = newReported;
                PlayerLog.i(TAG, "processEventID   not isEqual" + newReported.toString());
                return true;
            }
        }
        return true;
    }

    private boolean buildEventJson(int index)
            throws JSONException {
        // Every value is written as a JSON string, numbers included, for example "EventID":"7";
        // the texts are quoted and escaped.
        this.eitInfo.eventJson = "{\"event_name\":" + JSONObject.quote(events.get(index).getString(EVENT_NAME)) + "," +
                "\"text_char\":" + JSONObject.quote(events.get(index).getString(EVENT_DESCRIPTION)) + "," +
                "\"EventID\":\"" + events.get(index).getInt(EVENTID) + "\"," +
                "\"ParentControlCode\":\"" + events.get(index).getInt(PARENT_CONTROL_RATING) + "\"," +
                "\"startTime\":\"" + events.get(index).getInt(EVENT_START_TIME) + "\"," +
                "\"Duration\":\"" + events.get(index).getInt(EVENT_DURATION) + "\"}";
        return true;
    }

    private boolean updateBlackOut(int index)
            throws JSONException {
        // Boolean.valueOf is true only for the text "true" in any case; any other value gives
        // false.
        this.eitInfo.blackOut = Boolean.valueOf(events.get(index).getString(BLACK_OUT)).booleanValue();
        return true;
    }

    private boolean updateBlackOutSeekTime(int index)
            throws JSONException {
        this.eitInfo.blackOutSeekTime = getBlackOutSeekTime(index);
        return true;
    }

    private long getBlackOutSeekTime(int index)
            throws JSONException {
        long endTimeSec = -1;
        boolean isBlackOut = Boolean.valueOf(events.get(index).getString(BLACK_OUT)).booleanValue();
        if (!isBlackOut) {
            return -1;
        }
        // Only mode 0 yields a seek time; other modes return -1 even during a blackout.
        if(mode == 0){
            endTimeSec = Long.parseLong(events.get(index).getString(END_TIME_OFFSET));
            PlayerLog.i(TAG, "GetBlackOutSeekTime endTimeSec is:" + endTimeSec);
        }
        return endTimeSec;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Null or empty input is ignored, and malformed JSON is logged and dropped.
     */
    public void addEventInfo(String eit) {
        if ((eit == null) || (eit.equals(""))) {
            return;
        }
        try {
            JSONObject json = new JSONObject(eit);
            PlayerLog.i(TAG, "add eit info is :" + eit);
            if (events.isEmpty()) {
                PlayerLog.i(TAG, "add eit to Head Succeed: " + eit);
                events.add(json);
                return;
            }

            // New events must be strictly later than the tail: with a tail key of 1000, a new key
            // of 1000 is rejected, so duplicates and out-of-order events are dropped.
            String k = mode == 0 ? START_TIME_OFFSET : EVENT_END_TIME_ABSOLUTE;
            JSONObject tail = events.get(events.size() - 1);
            if (!(isSameEvent(json, tail)) && json.getLong(k) > tail.getLong(k)) {
                PlayerLog.i(TAG, "add eit to Tail Succeed: " + eit);
                events.add(json);
            } else {
                PlayerLog.i(TAG, "add eit failed: " + eit);
            }
        } catch (JSONException e) {
            PlayerLog.w(TAG, "parse json data error info is :" + e.getLocalizedMessage());
        }
    }

    private long getCurrentEventTime() {
        return currentEventTime;
    }

    private int findEventIndex(long presentTime)
            throws JSONException {
        if (events.size() <= 0) {
            return -1;
        }
        // Tolerance of 500 ms: at presentTime 11600 an event starting at 12000 already matches,
        // since 12100 >= 12000; in absolute mode during a blackout the shift is reversed, so the
        // next event matches only 500 ms after its start.
        int precision = 500;
        if (mode != 0 && this.eitInfo.blackOut) {
            precision = -500;
        }
        // Scanning from the newest event means the first hit is the latest start that qualifies.
        for (int i = events.size() - 1; i >= 0; --i) {
            long startTime = getStartTime(i);
            long endTime = this.getEndTime(i);
            if (((precision + presentTime) >= startTime)&&
                    (startTime>this.getCurrentEventTime())&&
                    ((precision + presentTime) < endTime)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * In mode 0 nothing is removed.
     */
    public void removeExpiredEvents(long presentTime){
        if(mode == 0){
            return;
        }
        for (int i = 0; i < events.size(); i++) {
            try {
                // The end time is in seconds and presentTime is in milliseconds.
                long endTime = events.get(i).getLong(EVENT_END_TIME_ABSOLUTE);
                if(presentTime > endTime * 1000L){
                    events.remove(i);
                    // Removal shifts the next element into index i, so the index steps back to
                    // check it.
                    i--;
                }
            } catch (JSONException e) {
                PlayerLog.w(TAG, "update() json data format is fault");
            }
        }
    }

    /**
     * Compares seven fields by raw value; the time offset and absolute fields are not compared,
     * and a missing key throws JSONException.
     */
    private boolean isSameEvent(JSONObject event, JSONObject anotherEvent)
            throws JSONException {
        if ((event == null) || (anotherEvent == null)) {
            return false;
        }
        String[] key = {EVENTID, EVENT_NAME, EVENT_DESCRIPTION,
                        EVENT_START_TIME, EVENT_DURATION, BLACK_OUT, PARENT_CONTROL_RATING};

        for (int i = 0; i < key.length; ++i) {
            if (!(event.get(key[i]).equals(anotherEvent.get(key[i])))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the EIT info of the event playing at the given time in milliseconds;
     * it is marked valid only when a new event is found.
     */
    public EitInfo getEitInfo(long presentTime) {
        // Cleared first so every early return reports no new event while keeping the previous
        // contents.
        this.eitInfo.valid = false;
        try {
            int index = this.findEventIndex(presentTime);
            if (index == -1) {
                return this.eitInfo;
            }
            if(!this.processEventId(index)){
                return this.eitInfo;
            }
            this.buildEventJson(index);
            this.updateBlackOut(index);
            // These values feed the next findEventIndex call: blackOut chooses the precision sign
            // and currentEventTime the lower start bound.
            this.updateBlackOutSeekTime(index);
            this.updateCurrentEventTime(index);
            this.eitInfo.valid = true;
            PlayerLog.i(TAG, "getEitInfo presentTime:" + presentTime / 1000 + " eitInfo:" + events.get(index));
        } catch (NumberFormatException e) {
            PlayerLog.w(TAG, "getEitInfo() data format is fault");
        } catch (JSONException e) {
            PlayerLog.w(TAG, "getEitInfo() json data format is fault");
        }
        return this.eitInfo;
    }

    /**
     * The stored events list is kept.
     */
    public void reset(){
        this.eitInfo.reset();
        this.lastReportedEvent = null;
        this.currentEventTime = -1;
        this.mode = 0;
    }

    public DtEit() {
        this.events = new ArrayList<>();
        this.eitInfo = new EitInfo();
        this.lastReportedEvent = null;
        this.mode = 0;
        this.currentEventTime = -1;
    }

}
