/*
 * Gets a package's launch intent, null if none; requires AppContextHolder.init.
 */
package com.hi.cat.utils;

import android.content.Intent;

public final class LaunchIntentUtils {

    public static Intent getLaunchIntent(String pkgName) {
        return AppContextHolder.getApplication().getPackageManager().getLaunchIntentForPackage(pkgName);
    }
}
