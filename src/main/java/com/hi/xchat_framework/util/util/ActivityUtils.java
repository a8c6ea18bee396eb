/*
 * Two checks on an Activity: whether it can still be used, and whether its class matches the top
 * activity of the first running task that ActivityManager reports.
 */
package com.hi.xchat_framework.util.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtils {

    /**
     * Activity不为空，且没有结束或销毁
     */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 是否为任务栈顶的Activity
     */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task; a null or empty answer counts as not on top.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Only class names are compared, so another instance of the same class on top also counts.
        return top != null && activity.getClass().getName().equals(top.getClassName());
    }
}
