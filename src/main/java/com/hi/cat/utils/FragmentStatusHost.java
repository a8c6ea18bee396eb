/*
 * Each check compares Build.MANUFACTURER with one or two maker names.
 */
package com.hi.cat.utils;

import android.os.Build;

/**
 * 按厂商判断刘海屏接口是否可用
 */
public final class FragmentStatusHost {

    public static boolean isHuaweiSupported() {
        // Honor devices count here as well.
        return isManufacturer("HUAWEI") || isManufacturer("HONOR");
    }

    public static boolean isXiaomiSupported() {
        return isManufacturer("Xiaomi");
    }

    public static boolean isOppoSupported() {
        return isManufacturer("OPPO");
    }

    public static boolean isVivoSupported() {
        return isManufacturer("vivo");
    }

    private static boolean isManufacturer(String name) {
        // Matches the whole string ignoring case, so a maker string with extra words does not
        // match.
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
