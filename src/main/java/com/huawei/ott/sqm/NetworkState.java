package com.huawei.ott.sqm;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * The network that SQM reports on: the system's services for it, and how often it changed.
 */
public class NetworkState {
    /**
     * Static, so it is shared by every caller in the process; nothing here resets it.
     */
    public static int networkChangeCount = 0;
    public static ConnectivityManager connectivityManager;
    public static WifiManager context;
}
