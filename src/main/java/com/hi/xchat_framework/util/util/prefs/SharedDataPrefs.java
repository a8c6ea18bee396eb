/*
 * Lazily created singleton of ObjectPrefs over the private "share_data" file, the same file
 * AppPrefs uses, created from the Context passed on the first call.
 */
package com.hi.xchat_framework.util.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** 共享数据存储 */
public class SharedDataPrefs extends ObjectPrefs {

    private static SharedDataPrefs instance;

    private SharedDataPrefs(SharedPreferences preferences){
        super(preferences);
    }
    public static synchronized SharedDataPrefs getInstance(Context context){
        if (instance == null){
            SharedPreferences preferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            instance = new SharedDataPrefs(preferences);
        }
        return instance;
    }
}
