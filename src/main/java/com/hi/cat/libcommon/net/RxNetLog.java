/*
 * Debug logging controlled by a global flag. String.format runs only when logging is enabled.
 */
package com.hi.cat.libcommon.net;

import android.util.Log;

public class RxNetLog {
    public static boolean enabled = false;

    public static void log(String msg, Object... extras) {
        if (enabled) {
            Log.d("RxNet_LOG", String.format(msg, extras));
        }
    }
}
