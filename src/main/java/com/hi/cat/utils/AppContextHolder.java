/*
 * Holds the Application and its context, set by init, for the other utilities; getContext and
 * getApplication throw NullPointerException until init runs. init also registers an
 * ActivityLifecycleTracker for activity events, creates the app directory and initializes the
 * utilcode library. A synchronized 500 ms click debounce shares the class.
 */
package com.hi.cat.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Application appInstance;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Package-visible and never assigned in this class; isAppForeground and getCurrentActivity
     * just read them.
     */
    static List<Activity> activityStack = new LinkedList<>();
    static int activityCount = 0;
    static boolean isForeground = false;
    @SuppressLint("StaticFieldLeak")
    static Activity currentActivity;

    private static long lastClickTime;

    public static Context getContext() {
        if (appContext == null) {
            throw new NullPointerException("u should init first");
        } else {
            return appContext;
        }
    }

    public static boolean isAppForeground() {
        return isForeground;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker();


    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // lastClickTime moves only on an accepted click, so taps at 0, 300 and 600 ms give false,
        // true, false.
        if (now - lastClickTime < 500L) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    public static synchronized boolean isNotFastClick() {
        // Also records the click, since it goes through isFastClick.
        return !isFastClick();
    }

    public static void init(@NonNull Application app) {
        appInstance = app;
        appContext = app.getApplicationContext();
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        AppPaths.initDirectories();
        // 初始化Utilcode库
        com.blankj.utilcode.util.Utils.init(app);
    }

    public static Application getApplication() {
        if (appInstance == null) {
            throw new NullPointerException("u should init first");
        } else {
            return appInstance;
        }
    }
}
