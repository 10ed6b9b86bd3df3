// A client's callback, through which the remote player service reports a player's events.
package com.huawei.remoteplayer;

import com.huawei.remoteplayer.RemoteParameter;

interface IMediaPlayCallBack {
    boolean isClientAlive();
    void callBack(int playerId, int key, in RemoteParameter parameter);
    boolean onError(int playerId, int what, int extra, in RemoteParameter parameter);
    boolean onInfo(int playerId, int what, int extra, in RemoteParameter parameter);
}
