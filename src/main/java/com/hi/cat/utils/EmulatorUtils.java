/*
 * Guesses from build properties whether the app runs on an emulator.
 */
package com.hi.cat.utils;

import android.os.Build;

public final class EmulatorUtils {

    /**
     * 按系统属性判断是否模拟器
     */
    public static boolean isEmulator() {
        // Returns true as soon as any check matches. All checks are plain string tests on
        // fingerprint, model, manufacturer, brand, device and product.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
