/*
 * Keeps one cached wrapper per SharedPreferences file name and offers typed getters and setters on
 * it. getInstance maps a null or empty name to "spUtils", the same file getDefault uses. It
 * creates the wrapper the first time a name is requested and returns the cached one after that.
 */
package com.hi.cat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

/**
 * SharedPreference 工具类
 */

public final class SpUtils {

    /**
     * Keyed by file name, so repeated getInstance calls with one name return the same wrapper and
     * the same SharedPreferences.
     */
    private static SimpleArrayMap<String, SpUtils> instanceCache;

    static {
        instanceCache = new SimpleArrayMap<>();
    }

    private SharedPreferences preferences;

    private SpUtils(String spName) {
        // AppContextHolder must already hold a context here. Private mode limits the file to this
        // app.
        preferences = AppContextHolder.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SpUtils getDefault() {
        return getInstance("spUtils");
    }

    public static SpUtils getInstance(String spName) {
        if (TextUtils.isEmpty(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = instanceCache.get(spName);
        if (spUtils == null) {
            spUtils = new SpUtils(spName);
            instanceCache.put(spName, spUtils);
        }
        return spUtils;
    }

    public String getString(@NonNull String key) {
        // A missing key reads as the empty string rather than null.
        return getString(key, "");
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return preferences.getLong(key, defaultValue);
    }


    public void putString2(@NonNull String key, @NonNull String value) {
        // apply() updates the in-memory copy at once, so later reads see the value, and writes to
        // disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean2(@NonNull String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong2(@NonNull String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

}
