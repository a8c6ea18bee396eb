/*
 * Answers questions about installed apps through the package manager of the application held by
 * AppContextHolder, and can end the process. Name and version lookups for the current app pass its
 * own package name (getPackageName2) into the general getAppName and getVersionName, which return
 * null for a blank name or an unknown package. getChannel resolves a distribution channel with
 * layered fallbacks. exitApp finishes each activity in AppContextHolder.activityStack before
 * exiting.
 */
package com.hi.cat.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 *
 * 软件版本及应用信息相关工具方法
 *
 */
public final class AppVersionUtil {
    /**
     * 退出程序
     */
    public static void exitApp() {
        List<Activity> stack = AppContextHolder.activityStack;
        // Walking from the last index down lets remove(i) drop the entry just finished without
        // shifting any entry still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            activity.finish();
            stack.remove(i);
        }
        // Exit status 0 is passed once the stack has been emptied.
        System.exit(0);
    }

    /**
     * 获取应用程序名称
     */
    public static String getCurrentAppName() {
        return getAppName(getPackageName2());
    }

    /**
     * 获取应用程序版本名称信息
     */
    public static String getCurrentVersionName() {
        return getVersionName(getPackageName2());
    }

    /**
     * 获取当前App的渠道号信息
     */
    public static String getChannel() {
        // Lookup order is the channel written by PackerNg, then the meta-data string, then
        // "official"; any exception also ends in "official" at the bottom.
        String channel = "official";

        try {
            //优先使用打包工具写入的渠道
            String packedChannel = com.mcxiaoke.packer.helper.PackerNg.getChannel(AppContextHolder.getContext());
            if (!TextUtils.isEmpty(packedChannel)) {
                return packedChannel;
            }

            //否则读取 meta-data 中的渠道
            PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
            if (null == packageManager) {
                return channel;
            }
            ApplicationInfo ai = packageManager.getApplicationInfo(AppContextHolder.getContext().getPackageName(),
                    PackageManager.GET_META_DATA);

            //如果也么没有则使用默认值
            if (null == ai || null == ai.metaData) {
                return channel;
            }

            // A missing key or an empty value falls through to the default below.
            String ret = ai.metaData.getString("UMENG_CHANNEL");

            //如果meta-data中没有则使用默认值
            if (TextUtils.isEmpty(ret)) {
                return channel;
            }

            return ret;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "official";
    }

    /**
     * True for null or for text of only whitespace, e.g. "  \t" is blank while " a " is not.
     */
    private static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0, length = text.length(); i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getVersionName(String packageName) {
        if (isBlank(packageName)) {
            return null;
        }

        try {
            PackageManager pm = AppContextHolder.getApplication().getPackageManager();
            // Flags 0 ask for no extra package details; only versionName is read.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);

            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void launchApp(String packageName) {
        if (isBlank(packageName)) {
            return;
        }

        // Started from the application context; a blank name makes this a no-op.
        AppContextHolder.getApplication().startActivity(LaunchIntentUtils.getLaunchIntent(packageName));
    }

    public static String getPackageName2() {
        return AppContextHolder.getApplication().getPackageName();
    }

    public static String getAppName(String packageName) {
        if (isBlank(packageName)) {
            return null;
        }
        try {
            PackageManager pm = AppContextHolder.getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);

            // loadLabel gives the label shown to users, resolved through the same PackageManager.
            return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

}
