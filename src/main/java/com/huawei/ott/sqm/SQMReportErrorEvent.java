package com.huawei.ott.sqm;

import com.huawei.ott.sqm.bean.ErrorEvent;
import com.huawei.ott.sqm.utils.CommonUtils;
import com.huawei.ott.sqm.utils.OTTSQMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * class of report error event 
 *
 */
public class SQMReportErrorEvent 
{
    /**
     * log tag
     */
    private static final String TAG = "SQMReportErrorEvent";
    
    /**
     * error event list
     */
    private final static List<ErrorEvent> errorEventList = new ArrayList<ErrorEvent>();
    
    
    /**
     * max error event NUM
     */
    private static int maxEventNum = 20;
    /**
     * errorEventTypeList
     */
    private static List<String> errorEventTypeList = new ArrayList<String>();
    
    /**
     * Only "Login Error" is accepted until setErrorEventTypeList replaces this list. Events of any
     * other type are dropped by addErrorEvent.
     */
    static
    {
        //add OTT Error flow
        errorEventTypeList.add("Login Error");
    }
    
    /**
     * add ErrorEvent to list.
     * @param event ErrorEvent
     */
    public static void addErrorEvent(final ErrorEvent event)
    {
        synchronized (errorEventList) 
        {
            // setErrorEventTypeList may store null. Every event is then discarded with a debug
            // line instead of failing on contains.
            if(errorEventTypeList == null)
            {
                OTTSQMLog.debug(TAG, "[addErrorEvent] errorEventTypeList is null.");
                return;
            }
            
            // The event must not be null, since its type is read here before any check.
            String errorEventType = event.getErrorEventType();
            
            // contains uses equals, so a type must match an entry exactly, including case and
            // spacing.
            if(!errorEventTypeList.contains(errorEventType))
            {
                OTTSQMLog.debug(TAG, "[addErrorEvent] errorEventType="+errorEventType);
                return;
            }
            
            // Eviction runs once the size reaches maxEventNum. After the limit is lowered below
            // the current size, each add removes one event, so the list no longer grows.
            int size = errorEventList.size();
            //if the buffer is full, remove the event with the least timestamp
            if(size >= maxEventNum)
            {
                ErrorEvent oldest = errorEventList.get(0);
                // Timestamps must parse as decimal longs. A null or non-numeric value throws
                // NumberFormatException, and the new event is then not added.
                long oldestTime = Long.parseLong(oldest.getTimestamp());
                
                for (int i = 1; i < size; i++)
                {  
                    ErrorEvent candidate = errorEventList.get(i);
                    long time = Long.parseLong(candidate.getTimestamp());
                     
                    // The scan keeps the oldest timestamp. With 300, 100, 200 the event at 100
                    // goes. On a tie the earlier position wins because the comparison is strict.
                    if (oldestTime > time)
                    {  
                        oldest = candidate;
                        oldestTime = time;
                    }
                }  
                
                // remove(Object) drops the first element equal to the chosen one.
                errorEventList.remove(oldest);
            }
            
            errorEventList.add(event);
            OTTSQMLog.debug(TAG, "[addErrorEvent] errorEventList.size="+errorEventList.size());
        }
    }

    /**
     * get all error event list.
     * @return List<ErrorEvent> ErrorEvent list
     */
    public static List<ErrorEvent> getErrorEventList()
    {
        synchronized (errorEventList) 
        {
            OTTSQMLog.debug(TAG, "[getErrorEventList] errorEventList.size="+errorEventList.size());
            
            // An empty buffer yields null rather than an empty list, so callers must check for
            // null.
            if(CommonUtils.isEmpty(errorEventList))
            {
                return null;
            }
            
            // The buffer is copied and then cleared, so each event is handed out by one call only.
            List<ErrorEvent> tmpList = new ArrayList<ErrorEvent>();
            
            for(ErrorEvent errorEvent : errorEventList)
            {
                tmpList.add(errorEvent);
            }
            
            errorEventList.clear();
            
            return tmpList;
        }
    }
    
    /**
     * clear error events.
     */
    public static void removeAllErrorEvent()
    {
        synchronized (errorEventList) 
        {
            errorEventList.clear();
        }
    }
    
    /**
     * set error event type list
     * @param list List<String> error event list
     */
    public static void setErrorEventTypeList(List<String> list)
    {
        // The given list is stored as is. Later changes the caller makes to it change which types
        // are accepted.
        errorEventTypeList = list;
    }
    
    /**
     * set max error event num
     * @param maxNum int 
     */
    public static void setMaxEventNum(int maxNum)
    {
        // The new limit is first checked when the next event is added.
        maxEventNum = maxNum;
    }
}
