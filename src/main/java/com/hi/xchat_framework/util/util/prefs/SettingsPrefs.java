/*
 * Lazily created singleton of BasePrefs over the private file "SettingsPrefs", created from the
 * Context passed on the first call.
 */
package com.hi.xchat_framework.util.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**设置需要的存储 */
public class SettingsPrefs extends BasePrefs {

    private static SettingsPrefs instance;

    private SettingsPrefs(SharedPreferences preferences){
        super(preferences);
    }
    public static synchronized SettingsPrefs getInstance(Context context){
        if (instance == null){
            SharedPreferences preferences = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE);
            instance = new SettingsPrefs(preferences);
        }
        return instance;
    }

    public String getStringOrDefault(String key,String defaultV){
        // Only an absent key falls back to defaultV; a stored empty string is returned as is.
        return getStringValue(key) != null ? getStringValue(key) : defaultV;
    }
}
