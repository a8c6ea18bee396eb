/*
 * Process-wide singleton of BasePrefs over the private preferences file "share_data", the same
 * file name that SharedDataPrefs opens.
 */
package com.hi.xchat_framework.util.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** APP专用Prefs */
public class AppPrefs extends BasePrefs {

    private static volatile AppPrefs instance;

    private AppPrefs(SharedPreferences preferences){
        super(preferences);
    }
    /**
     * 强制多个线程同步
     */
    public static synchronized AppPrefs getInstance(Context context){
        if (instance == null){
            synchronized (AppPrefs.class){
                if (instance == null) {
                    // The application context is used so the singleton holds no reference to an
                    // Activity or other short-lived context.
                    SharedPreferences preferences = context.getApplicationContext()
                        .getSharedPreferences("share_data", Context.MODE_PRIVATE);
                    instance = new AppPrefs(preferences);
                }
            }
        }
        return instance;
    }
}
