/*
 * Wraps a single private SharedPreferences file behind static calls, so init must run once with a
 * Context before any read or write. The generic get and put pick the typed SharedPreferences call
 * from the runtime type of the default or stored value. The named getters and setters below build
 * on them for fixed keys.
 */
package com.hi.xchat_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好数据管理器
 */
public class SharedPreferenceUtils {
    private static final String TAG = "SharedPreferenceUtils";

    private SharedPreferenceUtils() {
    }

    /**
     * Null until init runs; every accessor dereferences it and throws NullPointerException before
     * then.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("papa_share_data", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * A default that is none of the five supported types, or null, makes this return null without
     * reading. A key stored with a different type than the default makes the SharedPreferences
     * getter throw ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    /**
     * Other objects are saved as their toString text and can only be read back with a String
     * default. A null value throws NullPointerException here.
     */
    public static void put(String key, Object o) {
        SharedPreferences.Editor editor = preferences.edit();
        if (o instanceof String) {
            editor.putString(key, (String) o);
        } else if (o instanceof Integer) {
            editor.putInt(key, (Integer) o);
        } else if (o instanceof Boolean) {
            editor.putBoolean(key, (Boolean) o);
        } else if (o instanceof Float) {
            editor.putFloat(key, (Float) o);
        } else if (o instanceof Long) {
            editor.putLong(key, (Long) o);
        } else {
            editor.putString(key, o.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    //------------------------------------分割线---------------------------------

    /**
     * 金币兑换比率
     */
    public static final String KEY_EXCHANGE_RATE = "key_exchange_gold_rate";
    public static final String KEY_MAIN_INDEX_SELECTED = "key_main_index_selected";
    public static final String KEY_FIRST_INIT = "key_first_init";// 初始化标识

    public static final String KEY_SAVE_CERT_HASH = "KEY_SAVE_CERT_HASH";
    public static final String KEY_CERT_DATA = "KEY_CERT_DATA";

    /**
     * 宝箱icon
     */
    public static final String KEY_OPEN_BOX_ICON_URL = "key_open_box_icon_url";
    /**
     * 宝箱新的icon
     */
    public static final String KEY_NEW_OPEN_BOX_ICON_URL = "key_new_open_box_icon_url";

    public static double getExchangeGoldRate() {
        // The rate is stored as text: setExchangeGoldRate(1.5) saves "1.5", which reads back as
        // 1.5. A missing key parses the default "0" to 0.0.
        return Double.parseDouble((String) get(KEY_EXCHANGE_RATE, "0"));
    }

    public static int getMainIndex() {
        return (int) get(KEY_MAIN_INDEX_SELECTED, 0);
    }

    public static String getOpenBoxIconUrl() {
        return (String) get(KEY_OPEN_BOX_ICON_URL, "");
    }

    public static String getNewOpenBoxIconUrl() {
        return (String) get(KEY_NEW_OPEN_BOX_ICON_URL, "");
    }


    public static void setExchangeGoldRate(double rate) {
        put(KEY_EXCHANGE_RATE, Double.toString(rate));
    }

    public static void setMainIndex(int index) {
        put(KEY_MAIN_INDEX_SELECTED, index);
    }

    public static void setOpenBoxIconUrl(String url) {
        put(KEY_OPEN_BOX_ICON_URL, url);
    }

    public static void setNewOpenBoxIconUrl(String url) {
        put(KEY_NEW_OPEN_BOX_ICON_URL, url);
    }

}
