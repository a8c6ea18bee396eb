/*
 * Keeps one shared environment object whose init lets UriProvider choose the server address and
 * the debuggable flag. getUriSetting reads that flag, so init should run first for its answer to
 * reflect the stored environment.
 */
package com.hi.xchat_core;

import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.prefs.AppPrefs;

public class Env {
    private static final Env mEnv = new Env();

    private Env() {
    }

    public static Env instance() {
        return mEnv;
    }

    public enum UriSetting {
        Dev,
        Product,
        Test
    }

    public static final String PREF_SVC_BROADCAST_SETTING = "PREF_SVC_BROADCAST_SETTING";
    public static final String PREF_SVC_SETTING = "PREF_SVC_SETTING";
    public static final String PREF_URI_SETTING = "PREF_URI_SETTING";

    public void init() {
        UriProvider.init();
    }

    /**
     * A stored index chooses the setting only in debuggable builds. For example, 0 gives Dev and 2
     * gives Test, while -1 (the value when nothing is stored) or 3 falls back to Product.
     */
    public UriSetting getUriSetting() {
        if (BasicConfig.INSTANCE.isDebuggable()) {
            int index = AppPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt(PREF_URI_SETTING, -1);
            if (index > -1 && index < UriSetting.values().length) {
                return UriSetting.values()[index];
            }
        }
        return UriSetting.Product;
    }

    public boolean isUriDev() {
        return getUriSetting() == UriSetting.Dev;
    }
}
