/*
 * Reads ANDROID_ID from the secure settings through the given context's content resolver.
 */
package com.hi.xchat_framework.util.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtil {

    /**
     * 设备标识：ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
