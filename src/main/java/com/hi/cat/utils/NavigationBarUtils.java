/*
 * Finds whether the system navigation bar is shown and how tall it is. The height path first reads
 * a brand-specific Settings.Global flag that marks the bar as hidden. Next it checks that the
 * Activity's navigation bar background view is visible. Only then does it read the framework
 * navigation_bar_height dimen in pixels.
 */
package com.hi.cat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

public class NavigationBarUtils {
    /**
     * get the settings key of the navigation bar for the brand of the installed phone
     */
	public static String getNavigationBarKey() {
		String navigationBarKey = "";
		// The brand match ignores case. Empty and unlisted brands share the Huawei key, and Vivo
		// and Oppo share one key.
		String brand = Build.BRAND;
		if (TextUtils.isEmpty(brand)) {
			navigationBarKey = "navigationbar_is_min";
		} else {
			if (brand.equalsIgnoreCase("HUAWEI")) {
				navigationBarKey = "navigationbar_is_min";
			} else if (brand.equalsIgnoreCase("XIAOMI")) {
				navigationBarKey = "force_fsg_nav_bar";
			} else if (brand.equalsIgnoreCase("VIVO")) {
				navigationBarKey = "navigation_gesture_on";
			} else if (brand.equalsIgnoreCase("OPPO")) {
				navigationBarKey = "navigation_gesture_on";
			} else {
				navigationBarKey = "navigationbar_is_min";
			}
		}
		return navigationBarKey;
	}

	/**
     * return the height of nv bar
     */
	public static int getNavigationBarHeight(Context context) {
		if(isNavigationBarHidden(context)) return 0;
		// The context must be an Activity; any other Context causes a ClassCastException here.
		return getActivityNavigationBarHeight((Activity)context);
	}
    /**
     * check dose the navigationbar is hidden
     * true ：hidden
     */
	public static boolean isNavigationBarHidden(Context context) {
		// A missing setting reads as 0, meaning visible; any nonzero value means hidden.
		return  Settings.Global.getInt(context.getContentResolver(), NavigationBarUtils.getNavigationBarKey(),
				0) != 0;
	}
	/**
	 * check dose the navigation bar is displayed
	 */
	public static boolean hasNavigationBar(Activity activity) {
		View navigationBarBackground = activity.findViewById(android.R.id.navigationBarBackground);
		// A missing background view counts as no navigation bar.
		if (navigationBarBackground == null) {
			return false;
		}
		int visibility = navigationBarBackground.getVisibility();
		return visibility != View.GONE && visibility != View.INVISIBLE;
	}

	/**
     * 根据Activity获取导航栏高度, 不存在时为0
     */
	public static int getActivityNavigationBarHeight(Activity activity) {
		if (hasNavigationBar(activity)) {
			return getNavigationBarHeightFromResources(activity);
		}
		return 0;
	}


	public static int getNavigationBarHeightFromResources(Context context) {
		int navigationBarHeight = 0;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		// An id of 0 means the dimen is absent, so 0 is returned.
		if (id > 0) {
			navigationBarHeight = rs.getDimensionPixelSize(id);
		}
		return navigationBarHeight;
	}
}
