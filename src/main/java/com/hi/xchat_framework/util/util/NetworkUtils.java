/*
 * Sorts the active connection into one of four codes; any code other than none counts as online.
 */
package com.hi.xchat_framework.util.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;
    private static final int NETWORK_4G = 3;

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /**
     * 0 无网络，1 WiFi，2 移动数据，3 4G
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give NETWORK_NONE instead of
        // throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Every connected type other than Wi-Fi lands here: an LTE subtype gives 3 and anything
        // else gives 2.
        return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? NETWORK_4G : NETWORK_MOBILE;
    }
}
