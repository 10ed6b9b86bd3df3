/*
 * Records one timed scenario run: a key, start and end times, and a success flag with a result
 * code. The Key interface lists the built-in scenario names, and isOuterKey tells whether a key
 * lies outside that set. getResultCode reports 0 whenever success is set, so the stored code only
 * matters for failed runs.
 */
package com.huawei.ott.sqm.bean;

public class Scenario
{
    public interface Key
    {
        /*
         * 登陆场景 
         */
        public static final String LOGIN = "Ott_Login";
        
        /*
         * 频道列表播放场景 
         */
        public static final String CHANNELLIST = "Ott_ChannelList";
        
        /*
         * 推荐场景 
         */
        public static final String RECOMMENDATION = "Ott_Recommendation";
        
        /*
         * 录像播放场景 
         */
        public static final String RECORDING = "Ott_Recording";
        
        /*
         * VOD租赁场景 
         */
        public static final String VODRENT = "Ott_VODRent";
        
        /*
         * 节目搜索场景 
         */
        public static final String SEARCH = "Ott_Search";
        
        /*
         * 播放权限验证场景 
         */
        public static final String PLAYRIGHT = "Ott_PlayRight";
        
    }
    
    private static final int SUCCESS_RESULT = 0;
    
    private String key;
    
    private long startTime;
    
    private long endTime;
    
    private boolean success;
    
    private int resultCode;
    
    /**
     * True for any key equal to none of the seven Key constants, including null, since each
     * comparison calls equals on the constant.
     */
    public static boolean isOuterKey(String key) {
        
        return (!Key.LOGIN.equals(key) && !Key.CHANNELLIST.equals(key)
            && !Key.RECOMMENDATION.equals(key) && !Key.RECORDING.equals(key)
            && !Key.VODRENT.equals(key) && !Key.SEARCH.equals(key) && !Key.PLAYRIGHT
                .equals(key));
    }
    
    public long getEndTime() {
        return endTime;
    }
    
    public String getKey() {
        return key;
    }
    
    /**
     * A success overrides whatever code was set: resultCode 500 with success true reads back as 0.
     */
    public int getResultCode() {
        return isSuccess() ? SUCCESS_RESULT : resultCode;
    }
    
    public long getStartTime() {
        return startTime;
    }
    
    public boolean isSuccess() {
        return success;
    }
    
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
    
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    
    public void setSuccess(boolean success) {
        this.success = success;
    }
    
    /**
     * Prints the raw resultCode field, not getResultCode, so a successful run can show a nonzero
     * code here.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("key=").append(key);
        sb.append(", startTime=").append(startTime);
        sb.append(", endTime=").append(endTime);
        sb.append(" ,isSuccess=").append(success);
        sb.append(", resultCode=").append(resultCode);
        
        return sb.toString();
    }
    
}
