/*
 * Tracks the app's activities through Android lifecycle callbacks and writes the results into
 * static fields of AppContextHolder. It keeps a list of live activities, a count of started
 * activities that sets the foreground flag, and the most recently resumed activity.
 */
package com.hi.cat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Created activities are appended and destroyed ones removed, so the list holds live
        // activities in creation order.
        List<Activity> stack = AppContextHolder.activityStack;
        stack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        List<Activity> stack = AppContextHolder.activityStack;
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count is 0 here only on the first start after every activity has stopped, such as
        // when the app is reopened, so the flag flips once per return to the foreground.
        if (AppContextHolder.activityCount == 0) {
            com.orhanobut.logger.Logger.t("backstage").d((Object) "回到前台");
            AppContextHolder.isForeground = true;
        }
        AppContextHolder.activityCount++;

    }

    /**
     * Activity的统计，当Activity数量为0时当前应用处于后台。
     */
    @Override
    public void onActivityStopped(Activity activity) {
        AppContextHolder.activityCount--;
        if (AppContextHolder.activityCount == 0) {
            com.orhanobut.logger.Logger.t("backstage").d((Object) "回到后台");
            AppContextHolder.isForeground = false;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on every resume and not cleared in this class, so it can still refer to a paused or
        // destroyed activity.
        AppContextHolder.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
}
