/*
 * Looks up the running app's own package info to read its version code.
 */
package com.hi.cat.libcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCodeUtil {

    /**
     * 当前应用的versionCode，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra sections, since only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
