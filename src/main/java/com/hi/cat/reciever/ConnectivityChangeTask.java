/*
 * Runs one connectivity check for a ConnectiveChangedReceiver, sharing the receiver's checking
 * flag, networkType and listeners fields. It compares the current network type with the type the
 * receiver last stored. It calls each listener with the callback that fits that pair of old and
 * new types, then stores the new type for the next run.
 */
package com.hi.cat.reciever;

import android.content.Context;

import com.hi.xchat_framework.util.util.NetworkUtils;
import com.hi.cat.libcommon.util.ListUtils;

class ConnectivityChangeTask implements Runnable {

    final ConnectiveChangedReceiver receiver;
    final Context context;

    ConnectivityChangeTask(ConnectiveChangedReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    // Network types: 1 = Wi-Fi, 2 and 3 = mobile data
    @Override
    public void run() {
        // The flag is cleared before anything else, so it is reset even when the type turns out
        // unchanged and the method returns early.
        receiver.checking = false;
        int currentNetworkType = NetworkUtils.getNetworkType(context);
        // Same type as before: no callbacks fire, and the stored type stays as it is.
        if (currentNetworkType == receiver.networkType) return;

        if (!ListUtils.isEmpty(receiver.listeners)) {
            // Leaving Wi-Fi: types 2 or 3 count as a switch to mobile data, while any other new
            // type is reported as no connection.
            if (receiver.networkType == 1) {
                if (currentNetworkType == 3 || currentNetworkType == 2) {
                    for (int i = 0, size = receiver.listeners.size(); i < size; i++) {
                        receiver.listeners.get(i).wifiChange2MobileData();
                    }
                } else {
                    for (int i = 0, size = receiver.listeners.size(); i < size; i++) {
                        receiver.listeners.get(i).change2NoConnection();
                    }
                }
            } else if (receiver.networkType == 3 || receiver.networkType == 2) {
                if (currentNetworkType == 1) {
                    for (int i = 0, size = receiver.listeners.size(); i < size; i++) {
                        receiver.listeners.get(i).mobileDataChange2Wifi();
                    }
                } else {
                    for (int i = 0, size = receiver.listeners.size(); i < size; i++) {
                        receiver.listeners.get(i).change2NoConnection();
                    }
                }
            } else if (currentNetworkType == 1) {
                for (int i = 0, size = receiver.listeners.size(); i < size; i++) {
                    receiver.listeners.get(i).connectiveWifi();
                }
            } else if (currentNetworkType == 3 || currentNetworkType == 2) {
                for (int i = 0, size = receiver.listeners.size(); i < size; i++) {
                    receiver.listeners.get(i).connectiveMobileData();
                }
            }
        }

        // The type is recorded even when there are no listeners, so later runs compare against the
        // real latest state.
        receiver.networkType = currentNetworkType;
    }
}
