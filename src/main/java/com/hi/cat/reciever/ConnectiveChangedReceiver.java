/*
 * Singleton receiver for connectivity broadcasts. register records the current network type with
 * NetworkUtils and subscribes to the connectivity action. Instead of reacting to each broadcast,
 * onReceive posts one ConnectivityChangeTask to the main thread a second later. The checking flag,
 * listeners and networkType are package-visible so that the task can use them, and checking is
 * what collapses a burst of broadcasts into that single posted task.
 */
package com.hi.cat.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.hi.xchat_framework.util.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts and, a moment after a burst of them, tells the listeners which
 * change between Wi-Fi, mobile data and no connection happened.
 */
public class ConnectiveChangedReceiver extends BroadcastReceiver {

    /**
     * Eager instance created when the class loads and returned by getInstance; it is also the
     * object registered with the context.
     */
    private static final ConnectiveChangedReceiver INSTANCE = new ConnectiveChangedReceiver();

    final List<NetworkChangeListener> listeners = new ArrayList<>();
    /**
     * Set from NetworkUtils.getNetworkType each time register runs; package-visible so that the
     * posted task can read it.
     */
    int networkType;
    /**
     * While true, onReceive drops every further broadcast, so no second task is posted.
     */
    boolean checking;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ConnectiveChangedReceiver getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        networkType = NetworkUtils.getNetworkType(context);
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (checking) {
            return;
        }
        checking = true;
        // Delay of 1000 ms on the main looper; broadcasts in that window stop at the checking test
        // above. The task receives this receiver and the context.
        handler.postDelayed(new ConnectivityChangeTask(this, context), 1000);
    }

    public interface NetworkChangeListener {
        void change2NoConnection();

        void connectiveWifi();

        void connectiveMobileData();

        void wifiChange2MobileData();

        void mobileDataChange2Wifi();
    }
}
