// The remote player service (RemoteService, ServiceBinder) as its clients (ClientBinder) call it.
package com.huawei.remoteplayer;

import android.graphics.Rect;
import android.view.Surface;
import com.huawei.remoteplayer.IMediaPlayCallBack;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.remoteplayer.SQMExecuteParameter;

interface IRegistMediaPlay {
    int createMediaPlayer(String libPath, int mode, String id);
    int registCallBack(int playerId, IMediaPlayCallBack callBack);
    int setParameter(int playerId, int key, in RemoteParameter value);
    RemoteParameter getParameter(int playerId, int key);
    void pause(int playerId);
    void release(int playerId);
    void resume(int playerId, int streamPos);
    void seek(int playerId, int position, int seekMode);
    void setMediaUrl(int playerId, String url);
    void setSurfaceSize(int playerId, in Surface surface, in Rect rect);
    void redrawSurface(int playerId, in Rect rect);
    void start(int playerId);
    void stop(int playerId);
    void suspend(int playerId);
    void prepare(int playerId);
    int getVideoWidthByBitrate(int playerId, int bitrate);
    int getVideoHeightByBitrate(int playerId, int bitrate);
    String downloadExecute(int command, int eopId, String param1, String param2);
    void log(int level, String tag, String file, int line, String msg);
    String dmpExecute(int command, int param, String str1, String str2);
    String sqmExecute(int command, int key, String str1, String str2);
    String sqmExecuteNew(in SQMExecuteParameter parameter);
}
