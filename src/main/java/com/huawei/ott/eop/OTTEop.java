/*
 * Java entry point to a native download-and-play library. The static initializer loads dmpbase,
 * curl, OttCaInterface and eop in that order, and sets loaded only when all of them succeed.
 * eopInit must then run once to call native init and set inited. Every other public method checks
 * inited and, when it is false, logs and returns a fallback ("" , null, -1 or nothing) without
 * reaching native code. eopRelease clears inited, so a later eopInit initializes the library
 * again.
 */
package com.huawei.ott.eop;

import com.huawei.dmpbase.PlayerLog;

public class OTTEop
{
    private static final String TAG = "Haplayer_eop";
    
    /**
     * Set only in the static initializer and never cleared; eopInit refuses to run when it is
     * false.
     */
    private static boolean loaded = false;
    
    /**
     * True between a successful eopInit and eopRelease; every wrapper checks it before calling
     * native code.
     */
    private static boolean inited = false;
    
    /*
     * sync instance for eopInit
     */
    private static Object initLock = new Object();
    
    /**
     * A failure stops the chain at that library, so later libraries stay unloaded and loaded stays
     * false.
     */
    static
    {
        try
        {
            System.loadLibrary("dmpbase");
            PlayerLog.i(TAG, "load dmpbase ok");
            
            /*
             * dependency library for eoplib
             */
            System.loadLibrary("curl");
            System.loadLibrary("OttCaInterface");
            PlayerLog.i(TAG, "load curl ok");
            
            System.loadLibrary("eop");
            PlayerLog.i(TAG, "load eop ok");
            
            loaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
            // Only link errors are caught; the message goes to standard output instead of
            // PlayerLog.
            System.out.println(e.getMessage());
        }
    }
    
    /**
     * @param:taskid download taskid
     */
    protected static native void native_eop_delete_content(String taskid);
    
    /**
     * Does nothing beyond logging when not inited.
     */
    public static void eopDeleteContent(String taskid)
    {
        if (inited)
        {
            native_eop_delete_content(taskid);
        }
        else
        {
            PlayerLog.e(TAG, "eopDeleteContent fail: so loaded fail or not inited");
            return;
        }
    }
    
    protected static native String native_eop_get_opt(int type, String optinfo);
    
    /**
     * Returns "" when not inited, which callers can't tell apart from an empty native answer.
     */
    public static String eopGetOpt(int type,String optinfo)
    {
        if (inited)
        {
            return native_eop_get_opt(type, optinfo);
        }
        else
        {
            PlayerLog.e(TAG, "eopGetOpt fail: so loaded fail or not inited");
            return "";
        }
    }
    
    protected static native String native_eop_play(String jsonstring);

    protected static native int native_eop_refreshContentCA(String jsonstring);

    protected static native void native_eop_refreshCA();
    
    public static String eopGetPlayUrl(String jsonstring)
    {
        if (inited)
        {
            return native_eop_play(jsonstring);
        }
        else
        {
            PlayerLog.e(TAG, "eopGetPlayUrl fail: so loaded fail or not inited");
            return "";
        }
    }

    /**
     * The native int result is discarded.
     */
    public static void refreshCa(String drm)
    {
        if (inited)
        {
            native_eop_refreshContentCA(drm);
        }
        else
        {
            PlayerLog.e(TAG, "refresh ca fail: so loaded fail or not inited");
        }       
    }

    /**
     * Overload that refreshes CA without passing content data.
     */
    public static void refreshCa()
    {
        if (inited)
        {
            native_eop_refreshCA();
        }
        else
        {
            PlayerLog.e(TAG, "refresh ca fail: so loaded fail or not inited");
        }       
    }
    
    /**
     * function: initialize eoplib
     */
    protected static native void native_eop_init();
    
    /**
     * function: initialize eoplib
     */
    public static void eopInit()
    {
        // The inited check sits under initLock, so concurrent callers run native_eop_init
        // only once. Other methods read inited without the lock.
        if (loaded)
        {
            PlayerLog.d(TAG, "loaded eoplib");
            synchronized (initLock)
            {
                if (!inited)
                {
                    PlayerLog.d(TAG, "eopInit before");
                    // inited is set only after the native call returns, so a native call that
                    // throws leaves it false.
                    native_eop_init();
                    inited = true;
                    PlayerLog.d(TAG, "eopInit end");
                }
                else
                {
                    PlayerLog.d(TAG, "has eopInit return");
                }
            }
            
        }
        else
        {
            PlayerLog.e(TAG, "eopInit fail: so loaded fail");
        }
        
    }
    
    protected static native String native_eop_get_tasklist();
    
    protected static native String native_eop_get_filter_taskList(String filter);
    
    /**
     * function: get the task list from eoplib
     */
    public static String eopGetTasklist()
    {
        if (inited)
        {
            return native_eop_get_tasklist();
        }
        else
        {
            PlayerLog.e(TAG, "eopGetTasklist fail: so loaded fail or not inited");
            return "";
        }
    }
    
    /**
     * function: get the task list matching a filter from eoplib
     */
    public static String eopGetTaskListByFilter(String filter)
    {
        if (inited)
        {
            return native_eop_get_filter_taskList(filter);
        }
        else
        {
            PlayerLog.e(TAG, "getTaskListByFilter ca fail: so loaded fail or not inited");
            return null;
        }
        
    }
    
    protected static native void native_eop_pause_download(String jsonstring);
    
    public static void eopPauseDownload(String jsonstring)
    {
        if (inited)
        {
            native_eop_pause_download(jsonstring);
        }
        else
        {
            PlayerLog.e(TAG, "eopPauseDownload fail: so loaded fail or not inited");
            return;
        }
        
    }
    
    /**
     * release eoplib
     */
    protected static native void native_eop_release();
    
    /**
     * Runs without initLock. After it clears inited, a later eopInit calls native_eop_init again.
     */
    public static void eopRelease()
    {
        if (inited)
        {
            native_eop_release();
            inited = false;
        }
        else
        {
            PlayerLog.e(TAG, "eopRelease fail: so loaded fail or not inited");
            return;
        }
    }
    
    protected static native void native_eop_resume_download(String jsonstring);
    
    public static void eopResumeDownload(String jsonstring)
    {
        if (inited)
        {
            native_eop_resume_download(jsonstring);
        }
        else
        {
            PlayerLog.e(TAG, "eopResumeDownload fail: so loaded fail or not inited");
            return;
        }
    }
    
    /**
     * set an option value by key
     */
    protected static native void native_eop_set_opt(int key, String value);
    
    /**
     * Every call logs the key and value at error level before passing them on.
     */
    public static void eopSetOpt(int key,String value)
    {
        if (inited)
        {
            PlayerLog.e(TAG, "eopSetOpt():key is :" + key + ";value is:" + value);
            native_eop_set_opt(key, value);
        } else
        {
            PlayerLog.e(TAG, "eopSetOpt fail: so loaded fail or not inited");
            return;
        }
    }
    
    protected static native String native_eop_start_download(String jsonstring);
    
    public static String eopStartDownload(String jsonstring)
    {
        if (inited)
        {
            return native_eop_start_download(jsonstring);
        }
        else
        {
            PlayerLog.e(TAG, "eopStartDownload fail: so loaded fail or not inited");
            return "";
        }
    }
    
    public static native String native_eop_get_chunk_opt(String type,
            String info);
    
    /**
     * Returns null when not inited.
     */
    public static String getEopMultiPara(String type,String info)
    {
        if (inited)
        {
            return native_eop_get_chunk_opt(type, info);
        }
        else
        {
            PlayerLog.e(TAG, "getEopMultiPara fail: so loaded fail or not inited");
        }
        return null;
    }
    
    public static native int native_eop_sqm_init();
    
    /**
     * Returns -1 when not inited; otherwise it returns the native result unchanged.
     */
    public static int initEopSqm()
    {
        if (inited)
        {
            return native_eop_sqm_init();
        }
        else
        {
            PlayerLog.e(TAG, "getTaskListByFilter ca fail: so loaded fail or not inited");
            return -1;
        }
    }
    
    protected static native String native_eop_sqm_get_download_playinfo();
    
    /**
     * Returns null when not inited.
     */
    public static String getEopSqmInfo()
    {
        if (inited)
        {
            return native_eop_sqm_get_download_playinfo();
        }
        else
        {
            PlayerLog.e(TAG, "getTaskListByFilter ca fail: so loaded fail or not inited");
            return null;
        }
    }
}
