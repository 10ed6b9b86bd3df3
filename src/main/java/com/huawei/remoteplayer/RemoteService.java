/*
 * A bound Android service that hands clients the IBinder of a ServiceBinder built around this
 * service. The binder is created on the first onBind and reused for later binds. onUnbind releases
 * and drops it, so a later onBind call builds a new one; the other lifecycle callbacks only log.
 */
package com.huawei.remoteplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class RemoteService extends Service {
    private static final String TAG = "RemoteService";

    private ServiceBinder binder = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        if(null == binder){
            binder = new ServiceBinder(this);
        }
        return binder.getBinder();
    }

    @Override
    public void onCreate() {
        Log.i(TAG,"onCreate：");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG,"onDestroy：");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG,"onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG,"onUnbind");
        super.onUnbind(intent);

        if(null != binder){
            binder.releaseBinder();
            binder = null;
        }

        return true;
    }
}
