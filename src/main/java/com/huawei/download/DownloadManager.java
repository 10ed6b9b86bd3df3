/*
 * Client for a download engine reached through ClientBinder: each public method maps to a numeric
 * command code, passed with a parameter value, a content id and an info string to executeDownload
 * (one case uses executeSqm). Options are read with command 109 and written with 108, keyed by a
 * DownloadParameter value. setEventCallback starts a single-thread scheduler that polls command
 * 109 for one event JSON every 500 ms, pauses all tasks on a global or no-storage event, and
 * forwards the event to the listener. release stops polling and then sends command 110. Static
 * helpers fetch the binder with a null context instead of using the instance field.
 */
package com.huawei.download;

import android.content.Context;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager
{
    private static final String EVENT_CONTENT_ID = "EventContentId";
    
    private static final String EVENT_ID = "EventId";
    
    private static final String EVENT_INFO = "EventInfo";
    
    private static final String EVENT_LEVEL = "EventLevel";
    
    private static final String EVENT_REASON = "EventReason";
    
    private static final String EVENT_SOURCE = "EventSource";
    
    /**
     * Content id for events not tied to one task; an event carrying it pauses every task, and it
     * is skipped when pausing by list.
     */
    private static final String GLOBAL_ID = "00000000-0000-0000-0000-000000000000";
    
    private static final String TAG = "DownloadManager";
    
    // 事件轮询间隔
    private static final int TICK = 500;
    
    public static final int EOP_DOWNLOAD_STATUS_START = 101;
    
    public static final int EOP_DOWNLOAD_STATUS_PAUSE = 102;
    
    public static final int EOP_DOWNLOAD_STATUS_WAITING = 103;
    
    public static final int EOP_DOWNLOAD_STATUS_FINISHED = 104;
    
    public static final int EOP_DOWNLOAD_STATUS_FAILED = 105;
    
    public static final int EOP_DOWNLOAD_POST_FINISH = 110;
    
    /**
     * The only event id eventLoop acts on by itself, by pausing all tasks; every other code just
     * passes through to the listener.
     */
    public static final int EOP_NO_FREE_STORAGE = 401;
    
    public static final int EOP_NOT_FONND_PATH = 402;
    
    /**
     * 任务配置读取失败.
     */
    public static final int EOP_CONFIG_READED_FAILED = 403;
    
    /**
     * 协议解析错误.
     */
    public static final int EOP_PROTOCOL_PARSE_FAILED = 404;
    
    /**
     * 发送Data给客户端失败.
     */
    public static final int EOP_SEND_DATA_FAILED = 405;
    
    /**
     * 读取Data失败.
     */
    public static final int EOP_READ_DATA_FAILED = 406;
    
    /**
     * 本地服务初始化失败.
     * 
     */
    public static final int EOP_LOCAL_SERVER_INIT_FAILED = 407;
    
    /**
     * CA验证失败.
     * 
     */
    public static final int EOP_CA_FAILED = 408;
    
    public static final int EOP_TS_DOWNLOAD_FAILED = 201;
    
    public static final int EOP_PLAYLIST_DOWNLOAD_FAILED = 202;
    
    public static final int EOP_FILE_WRITE_ERROR = 200;
    
    /**
     * @brief TS文件下载完成标志.
     */
    public static final int EPP_TS_DOWNLOAD_OK = 0;
    
    /**
     * @brief TS文件下载中止标志.
     */
    public static final int EPP_TS_DOWNLOAD_ABORTED = 1;
    
    /**
     * @brief TS文件下载失败标志.
     */
    public static final int EPP_TS_DOWNLOAD_FAILED = 2;
    
    public static final int EPP_TS_DOWNLOAD_EXPECTED = 3;
    
    /**
     * 不可用媒体源或者未配置
     */
    public static final int EOP_SOURCE_NONAVAILABLE = 301;
    
    /**
     * 点播源文件不存在
     */
    public static final int EOP_OSM_FILE_NO_EXIST = 302;
    
    /**
     * ODM映射失败
     */
    public static final int EOP_ODM_CHECK_FILE_FAIL = 303;
    
    /**
     * 事件轮询执行线程.
     */
    private ScheduledExecutorService scheduler = null;
    
    /**
     * 下载事件回调监听器.
     */
    private DownloadListener listener = null;
    
    /**
     * ClientBinder 实例.
     */
    private ClientBinder binder = null;
    
    /**
     * start DMP downlaod with specific Android Context.
     * 
     * @param context to be stated with, not null.
     */
    public DownloadManager(Context context)
    {
        // The context is passed only here; the static helpers later ask for the binder with null.
        this.binder = ClientBinder.getInstance(context);
        DmpLog.i(TAG, "eop  init ref:haplayerVer:20.0.11.63");
    }
    
    /**
     * eop event tick loop.
     */
    private void eventLoop()
    {
        // An empty reply means no event is pending, and one event is read per tick.
        String eventJson = this.binder.executeDownload(109,
                DownloadParameter.EOP_EVENT_JSON.getValue(), "", "");
        
        // If anything other than JSONException escapes this method, the scheduled task is
        // cancelled, because scheduleAtFixedRate stops further runs after a run throws.
        if (eventJson.length() > 0)
        {
            try
            {
                // All five keys must be present; a missing key throws JSONException, and the event
                // is logged and dropped with no retry. EVENT_SOURCE is never read.
                JSONObject json = new JSONObject(eventJson);
                int eventId = json.getInt(EVENT_ID);
                int eventLevel = json.getInt(EVENT_LEVEL);
                String contentId = json.getString(EVENT_CONTENT_ID);
                String eventInfo = json.getString(EVENT_INFO);
                String eventReason = json.getString(EVENT_REASON);
                
                // Pausing happens before the listener is called, so the listener sees tasks
                // already paused.
                if (contentId.equals(GLOBAL_ID) || eventId == EOP_NO_FREE_STORAGE)
                {
                    pauseAllTasks();
                }
                if (listener != null)
                {
                    // Info and reason are joined with a colon: info "a" and reason "b" reach the
                    // listener as "a:b".
                    listener.onDownLoadEvent(contentId, eventId, eventLevel, eventInfo + ":" + eventReason);
                }
            }
            catch (JSONException e)
            {
                DmpLog.w(TAG, "eventLoop() json data parse failed ");
            }
        }
    }
    
    /**
     * start player event tick.
     */
    private void startEventTick()
    {
        DmpLog.i(TAG, "player start time tick");
        // Only the first call creates the scheduler; later calls reuse it, and setEventCallback
        // just swaps the listener.
        if (scheduler == null)
        {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first poll runs 500 ms after start, then every 500 ms; on one thread a slow poll
            // delays the next instead of overlapping it.
            scheduler.scheduleAtFixedRate(new Runnable()
            {
                public void run()
                {
                    eventLoop();
                }
            }, TICK, TICK, TimeUnit.MILLISECONDS);
        }
    }
    
    /**
     * stop player event tick.
     */
    private void stopEventTick()
    {
        DmpLog.i(TAG, "stopDownloadEvent");
        if (scheduler != null)
        {
            DmpLog.i(TAG, "stop download time tick");
            // shutdown lets a poll already running finish but schedules no more; nulling the field
            // lets a later setEventCallback start a fresh scheduler.
            scheduler.shutdown();
            scheduler = null;
        }
        // Clearing the listener means a new callback must be set to receive events again.
        listener = null;
    }
    
    /**
     * eop pause all tasks.
     */
    private void pauseAllTasks()
    {
        DmpLog.i(TAG, "eopPausAllTask");
        String contentList = getTaskList();
        // The list is comma-separated: "a,b" pauses a then b. A null or empty list pauses nothing.
        if (contentList != null && (!contentList.equals("")))
        {
            String[] cList = contentList.split(",");
            int c = cList.length;
            for (int i = 0; i < c; i++)
            {
                DmpLog.i(TAG, "pause " + cList[i]);
                if (cList[i].equals(GLOBAL_ID))
                {
                    continue;
                }
                else
                {
                    pauseDownload(cList[i]);
                }
            }
        }
    }
    
    /**
     * eopGetDownloadParamsJson.
     * 
     * @param type type
     * @param info info
     * @return Download params
     */
    public static String getDownloadParamsJson(String type, String info)
    {
        ClientBinder binder = ClientBinder.getInstance(null);
        // Command 116 with parameter 0; type and info go in the id and info slots unchanged.
        return binder.executeDownload(116, 0, type, info);
    }
    
    /**
     * eopGetEopSqmInfo.
     * 
     * @return EopSqmInfo
     */
    public static String getEopSqmInfo()
    {
        ClientBinder binder = ClientBinder.getInstance(null);
        return binder.executeDownload(115, 0, "", "");
    }
    
    /**
     * Copies each element with getInt; a non-numeric element throws JSONException, which the
     * callers catch.
     */
    private static int[] toIntArray(JSONArray array) throws JSONException
    {
        int[] ints = new int[array.length()];
        for (int i = 0; i < ints.length; i++)
        {
            ints[i] = array.getInt(i);
        }
        return ints;
    }

    /**
     * 获得视频高度.
     * 
     * @param bitrates bitrates
     * @param mediaType mediaType
     * @return heights
     */
    public static int[] getHeightByBitrate(int[] bitrates, String mediaType)
    {
        ClientBinder binder = ClientBinder.getInstance(null);
        // Starts as an empty array so that every failure path returns length 0 rather than null.
        int[] heights = {};
        
        JSONObject intArray = new JSONObject();
        try
        {
            // The request is {"intArray":[...]}; bitrates {500000, 1000000} are sent as
            // {"intArray":[500000,1000000]}, and the reply must carry a "result" array.
            intArray.put("intArray", new JSONArray(bitrates));
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
            return heights;
        }
        try
        {
            String json = binder.executeDownload(117, 0, mediaType, intArray.toString());
            JSONObject reply = new JSONObject(json);
            heights = toIntArray(reply.getJSONArray("result"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return heights;
    }
    
    /**
     * 获得视频宽度.
     * 
     * @param bitrates bitrates
     * @param mediaType mediaType
     * @return Widths
     */
    public static int[] getWidthByBitrate(int[] bitrates, String mediaType)
    {
        ClientBinder binder = ClientBinder.getInstance(null);
        // Same flow as getHeightByBitrate except for command 118; on any JSON failure an empty
        // array is returned.
        int[] widths = {};
        
        JSONObject intArray = new JSONObject();
        try
        {
            intArray.put("intArray", new JSONArray(bitrates));
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
            return widths;
        }
        try
        {
            String json = binder.executeDownload(118, 0, mediaType, intArray.toString());
            JSONObject reply = new JSONObject(json);
            widths = toIntArray(reply.getJSONArray("result"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return widths;
    }
    
    /**
     * eopInitEopSqm.
     * 
     * @return gid
     */
    public static int initEopSqm()
    {
        ClientBinder binder = ClientBinder.getInstance(null);
        // Command 101 is sent first and its reply ignored; the reply to 114 must be a decimal
        // integer, or parseInt throws NumberFormatException.
        binder.executeDownload(101, 0, "", "");
        String gid = binder.executeDownload(114, 0, "", "");
        return Integer.parseInt(gid);
    }
    
    /**
     * *** DownloadDelete.
     * 
     * @param contentId ContentId
     */
    public void deleteDownload(String contentId)
    {
        DmpLog.i(TAG, "eop  DeleteDownload contentid:" + contentId);
        this.binder.executeDownload(105, 0, contentId, "");
    }
    
    /**
     * eopGetConfig.
     * 
     * @param contentId ContentId
     * @param key Key
     * @return Config
     */
    public String getConfig(String contentId, String key)
    {
        // The lookup key is "contentId:key", for example "c1:bitrate", read through option
        // EOP_SAVING_CONFIG.
        String configJson = getOption(DownloadParameter.EOP_SAVING_CONFIG, contentId + ":" + key);
        DmpLog.i(TAG, "eopGetConfig id:" + contentId + " configName:" + key + " getvalue:" + configJson);
        return configJson;
    }
    
    /**
     * *** eopGetDownloadInfo.
     * 
     * @param contentId String
     * @param type int
     * @return String
     */
    public String getDownloadInfo(String contentId, int type)
    {
        // This call goes through executeSqm with code 226, and type is passed as the numeric
        // parameter.
        final int eopGetDownloadInfo = 226;
        
        return this.binder.executeSqm(eopGetDownloadInfo, type, contentId, "");
    }
    
    /**
     * eopGetOpt.
     * 
     * @param paramName param name
     * @param info info
     * @return Otion
     */
    public String getOption(DownloadParameter paramName, String info)
    {
        // Code 109 reads an option; setOption uses 108 with the same argument layout.
        String optValue = this.binder.executeDownload(109, paramName.getValue(), "", info);
        DmpLog.i(TAG, "eop the " + paramName.name() + " is:" + optValue);
        return optValue;
    }
    
    /**
     * *** get play url.
     * 
     * @param contentId ContentId
     * @return URL
     */
    public String getPlayUrl(String contentId)
    {
        DmpLog.i(TAG, "eop get Play url ");
        return this.binder.executeDownload(107, 0, contentId, "");
    }
    
    /**
     * eop get poster local url.
     * 
     * @param id id
     * @param index index
     * @return posterUrl
     */
    public String getPosterUrl(String id, int index)
    {
        // The info is "index:id", so index 2 and id "p" send "2:p" through option
        // EOP_DOWNLOAD_POST_LOCAL_URL.
        setOption(DownloadParameter.EOP_DOWNLOAD_POST_LOCAL_URL, index + ":" + id);
        DmpLog.i(TAG, "EOP_GET_POST_LOCAL_URL");
        return null;
    }
    
    /**
     * eopGetTaskByFilter.
     * 
     * @param filter filter
     * @return Tasks
     */
    public String getTaskByFilter(String filter)
    {
        DmpLog.i(TAG, " eopGetTaskByFilter filterJson:" + filter);
        // The filter travels in the info slot with an empty content id.
        return this.binder.executeDownload(113, 0, "", filter);
    }
    
    /**
     * *** get task list.
     * 
     * @return TaskList
     */
    public String getTaskList()
    {
        String taskList = this.binder.executeDownload(106, 0, "", "");
        DmpLog.d(TAG, "eop  GetTaskList:" + taskList);
        return taskList;
    }
    
    /**
     * pause a download.
     * 
     * @param contentId ContentId
     */
    public void pauseDownload(String contentId)
    {
        DmpLog.i(TAG, "begin eop  PauseDownload contentid:" + contentId);
        // Code 103 pauses one task by content id; pauseAllTasks calls this once per listed id.
        this.binder.executeDownload(103, 0, contentId, "");
    }
    
    /**
     * eopRefreshCA.
     */
    public void refreshCA()
    {
        this.binder.executeDownload(111, 0, "", "");
    }
    
    /**
     * starteopRefreshCAWithId.
     * 
     * @param contentId ContentId
     */
    public void refreshCAWithId(String contentId)
    {
        this.binder.executeDownload(112, 0, contentId, "");
    }
    
    /**
     * eop controler Release.
     */
    public void release()
    {
        DmpLog.i(TAG, "eop  Release :");
        // Polling is stopped and the listener cleared before code 110 is sent, so no new poll is
        // scheduled after the release command.
        stopEventTick();
        this.binder.executeDownload(110, 0, "", "");
    }
    
    /**
     * resume a download.
     * 
     * @param contentId ContentId
     */
    public void resumeDownload(String contentId)
    {
        DmpLog.i(TAG, "begin eop  ResumeDownload contentid:" + contentId);
        // Code 104 resumes by content id, the counterpart of 103 in pauseDownload.
        this.binder.executeDownload(104, 0, contentId, "");
    }
    
    /**
     * eopSaveConfig.
     * 
     * @param contentId ContentId
     * @param key Key
     * @param value Value
     */
    public void saveConfig(String contentId, String key, String value)
    {
        DmpLog.i(TAG, "eopSaveConfig id:" + contentId + " configName:" + key + " configValue:" + value);
        // Stored as "contentId:key:value", e.g. "c1:bitrate:800", under option EOP_SAVING_CONFIG.
        String info = contentId + ":" + key + ":" + value;
        setOption(DownloadParameter.EOP_SAVING_CONFIG, info);
    }
    
    /**
     * eopSetDownloadBitrate.
     * 
     * @param bitrate bitrate
     */
    public void setDownloadBitrate(int bitrate)
    {
        DmpLog.i(TAG, "eopSetDownloadBitrate:" + bitrate);
        String b = Integer.toString(bitrate);
        setOption(DownloadParameter.EOP_DOWNLOAD_BITRATE, b);
    }
    
    /**
     * eopSetEopEventCallBack.
     * 
     * @param listener DownloadListener
     */
    public void setEventCallback(DownloadListener listener)
    {
        this.listener = listener;
        // The listener is set before polling starts, so the first tick can already deliver to it.
        startEventTick();
    }
    
    /**
     * eopSetEopOpt.
     * 
     * @param downloadParameter param name
     * @param info info
     */
    public void setOption(DownloadParameter downloadParameter, String info)
    {
        DmpLog.i(TAG, "eop  setEopOpt " + downloadParameter + ", value:" + info);
      
        this.binder.executeDownload(108,
                downloadParameter.getValue(), "", info);
    }
    
    /**
     * eopSetPosterInfo.
     * 
     * @param path path
     * @param index index
     */
    public void setPosterInfo(String path, int index)
    {
        DmpLog.i(TAG, "eopSetPosterInfo url:" + path + " height:" + index);
        // Info is "index:path", the same index-first layout as getPosterUrl.
        setOption(DownloadParameter.EOP_DOWNLOAD_POST_INFO, index + ":" + path);
    }
    
    /**
     * *** set download store path.
     * 
     * @param path Path
     */
    public void setStorePath(String path)
    {
        DmpLog.i(TAG, "setStorePath:" + path);
        setOption(DownloadParameter.EOP_SAVING_PATH, path);
    }
    
    /**
     * start a download.
     * 
     * @param url
     *            download url.
     */
    public String startDownload(String url)
    {
        DmpLog.i(TAG, "eop  StartDownload url:" + url);
        // Code 102 with the URL in the info slot; the reply string from the binder is returned to
        // the caller as is.
        String contentJson = this.binder.executeDownload(102, 0, "", url);
        DmpLog.i(TAG, "eop  StartDownload end:");
        return contentJson;
    }
    
    /**
     * Called on the scheduler thread, not on the thread that registered it.
     */
    public interface DownloadListener
    {
        /** event listener.
         * 
         * @param cid ContentId
         * @param eventId eventId
         * @param level Level
         * @param json Json
         */
        void onDownLoadEvent(String cid, int eventId, int level, String json);
    }
}
