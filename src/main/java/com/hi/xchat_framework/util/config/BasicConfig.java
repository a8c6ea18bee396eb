/*
 * Holds app-wide settings in the single enum constant INSTANCE; each value is stored exactly as
 * given, with no checks, and a getter returns it unchanged.
 */
package com.hi.xchat_framework.util.config;

import android.content.Context;

/**
 * 基础配置：app context、是否调试、渠道、根目录
 */
public enum BasicConfig {
    /**
     * An enum constant gives one instance per class loader, created on first use, so every caller
     * shares the same settings.
     */
    INSTANCE;

    private Context appContext;
    private boolean debuggable;
    private String channel;
    private String rootDir;

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }
}
