/*
 * Typed get/put helpers over SharedPreferences that store every value as a string. Writers convert
 * with String.valueOf and go through putStringValue; readers fetch with getStringValue and parse,
 * returning the caller's default when the key is missing, empty or unparsable.
 */
package com.hi.xchat_framework.util.util.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class BasePrefs {

    protected final SharedPreferences preferences;

    public BasePrefs(SharedPreferences preferences){
        this.preferences = preferences;
    }

    /**
     * 同步获取
     */
    public boolean getBoolean(String key, boolean deValue){
        // Boolean.parseBoolean does not throw: it returns true only for "true" in any case and
        // false for any other text, so "yes" yields false rather than deValue.
        String value = getStringValue(key);
        if (TextUtils.isEmpty(value)){
            return deValue;
        } else {
            try{
                return Boolean.parseBoolean(value);
            } catch (Exception e){
                    return deValue;
            }
        }
    }
    /**
     * 直接写入
     */
    public void putString3(String key, String value) {
        putStringValue(key, value);
    }

    public String getString(String key) {
        return getStringValue(key);
    }

    public void putInt(String key, int value) {
        putStringValue(key, String.valueOf(value));
    }

    public int getInt(String key, int deValue) {
        String value = getStringValue(key);
        if (TextUtils.isEmpty(value)) {
            return deValue;
        } else {
            // A stored "12a" or a value beyond int range such as "3000000000" fails to parse and
            // yields deValue.
            return parseIntOrDefault(value, deValue);
        }
    }

    /**
     * 把从SP中获取的字符串解析为int
     *
     * @param dValue 缺省值
     */
    private int parseIntOrDefault(String value, int dValue) {

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return dValue;
        }
    }
    public void putBoolean(String key, boolean value) {
        putStringValue(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        putStringValue(key, String.valueOf(value));
    }

    public long getLong(String key, long deValue) {
        String v = getStringValue(key);
        if (TextUtils.isEmpty(v)) {
            return deValue;
        } else {
            try {
                // Same rule as getInt but for long range, so "3000000000" parses here.
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                return deValue;
            }
        }
    }

    public final void putStringValue(String key, String value) {
        // apply updates the in-memory map at once and writes to disk asynchronously.
        preferences.edit().putString(key, value).apply();
    }

    public final String getStringValue(String key) {
        // Returns null when the key is absent; if the key was stored with a non-string type,
        // SharedPreferences throws ClassCastException here.
        return preferences.getString(key, null);
    }
}
