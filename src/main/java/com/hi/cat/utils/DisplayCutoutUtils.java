/*
 * Estimates the height of the screen's top cutout in dp. getCutoutHeight chooses a vendor-specific
 * probe: reflection on system classes for Huawei and Vivo, a system property for Xiaomi, and a
 * package-manager feature for Oppo. It falls back to the status bar height when no probe yields a
 * positive pixel value or the OS is older than Android 7.0. Each reflective probe catches its own
 * exceptions and returns 0 or false instead.
 */
package com.hi.cat.utils;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class DisplayCutoutUtils {

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        // Looks up the framework dimen by name. An id of 0 means the resource is absent, so the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeightCompat(Context context){
        // Same lookup as getStatusBarHeight; getCutoutHeight uses this one for the Vivo case.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static int getNotchHeight(Context context) {
        int result = 0;
        // getDimensionPixelOffset truncates to whole pixels, unlike getDimensionPixelSize used for
        // the status bar, which rounds.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 获取华为切圆角高度
     */
    public static int getHuaweiNotchHeight(Context context) {
        int ret[] = {0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            // The result is cast to int[], and element 1 is returned as the height. If the call
            // fails, ret keeps {0, 0}, giving 0.
            ret = (int[]) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            com.orhanobut.logger.Logger.e("getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            com.orhanobut.logger.Logger.e("getNotchSizeAtHuawei  NoSuchMethodException");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e("getNotchSizeAtHuawei  Exception");
        } finally {
            return ret[1];
        }
    }
    /**
     * 判断华为是否切圆角
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Unboxes the reflective result; any caught failure leaves ret false.
            ret = (Boolean) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            com.orhanobut.logger.Logger.e("hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            com.orhanobut.logger.Logger.e("hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e("hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }


    /**
     * 是否切圆角
     */
    public static boolean hasOppoNotch(Context context) {
        // True only when the system advertises this feature name.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 是否切圆角
     */
    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Queries the flag 0x20 through FtFeature. A missing class or method leaves ret false.
            ret = (Boolean) get.invoke(ftFeature, 0x20);
        } catch (ClassNotFoundException e) {
            com.orhanobut.logger.Logger.e("hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            com.orhanobut.logger.Logger.e("hasNotchAtVivo  NoSuchMethodException");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e("hasNotchAtVivo  Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 是否切圆角
     */
    public static boolean hasXiaomiNotch(Context context) {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads ro.miui.notch with a default of -1; only the value 1 counts as a notch.
            int result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", -1);
            ret = result == 1;
        } catch (ClassNotFoundException e) {
            com.orhanobut.logger.Logger.e("hasNotchAtXiaomi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            com.orhanobut.logger.Logger.e("hasNotchAtXiaomi NoSuchMethodException");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e("hasNotchAtXiaomi Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 获取顶部刘海高度(dp)
     */
    public static int getCutoutHeight(Context context) {
        //7.0以下版本直接使用状态栏高度
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.N) {
            return DpUtils.px2dp(StatusBarUtils.getStatusBarHeight(context));
        }
        // The checks run in order and each match overwrites notchHeight, so with several matches
        // the last one (Vivo) wins. For example, a device passing both the Huawei and Oppo checks
        // gets the status bar height.
        int notchHeight = 0;
        // Because of &&, each vendor probe runs only when its FragmentStatusHost check passes
        // first.
        if(FragmentStatusHost.isHuaweiSupported() && hasHuaweiNotch(context)){
        notchHeight = getHuaweiNotchHeight(context);
        }
        if(FragmentStatusHost.isXiaomiSupported() && hasXiaomiNotch(context)){
            notchHeight = getNotchHeight(context);
        }
        if(FragmentStatusHost.isOppoSupported() && hasOppoNotch(context)){
            notchHeight = getStatusBarHeight(context);
        }
        if(FragmentStatusHost.isVivoSupported() && hasVivoNotch(context)){
            notchHeight = getStatusBarHeightCompat(context);
        }
        // A zero from every probe, as on a device with no recognised notch, falls back to the
        // status bar height.
        if(notchHeight>0){
            // Probe results are in pixels; px2dp converts them to dp for the caller.
            return DpUtils.px2dp(notchHeight);
        }
        return DpUtils.px2dp(StatusBarUtils.getStatusBarHeight(context));
    }
}
