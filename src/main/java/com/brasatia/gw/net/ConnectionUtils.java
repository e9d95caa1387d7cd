/*
 * Answers whether the mobile or the wifi network is connected by asking the system connectivity
 * service for that network type's info.
 */
package com.brasatia.gw.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports whether the mobile or the wifi network is connected.
 */
public class ConnectionUtils {

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(type);
        // A device without that network type yields null info, which counts as not connected.
        return info != null && info.isConnected();
    }
}
