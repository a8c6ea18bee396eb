/*
 * Makes the status bar transparent with content drawn under it, sets its icon color, and pushes
 * views down by the status bar height. setStatusBar does the core work, and setTransparent,
 * setTransparentForView and initStatusBar are entry points to it. Heights come from the
 * framework's dimension resources. The padding helpers add to existing padding, so applying them
 * twice to one view pushes it down twice.
 */
package com.hi.cat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(name, "dimen", "android");
        // Returns 0 when the system has no dimension of that name.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * 透明状态栏，内容延伸到状态栏下；offsetView 不为空时下移状态栏高度
     */
    public static void setStatusBar(Activity activity, View offsetView) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and enabling bar backgrounds are needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // ORs into the current flags, so flags set elsewhere are kept, and the layout flags let
        // content extend under the bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (offsetView != null) {
            adjustTopPadding(activity, offsetView);
        }
    }

    public static void setTransparentForView(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    public static void setTransparent(Activity activity) {
        setStatusBar(activity, null);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity, null);
        setStatusBarMode(activity);
    }

    /**
     * 深色页面用浅色状态栏图标
     */
    public static void setStatusBarMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Clearing the light-bar flag gives light icons and keeps every other flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarMode(activity);
    }

    public static void adjustTopPadding(Context context, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setStatusBarPadding(Activity activity, View view) {
        adjustTopPadding(activity, view);
    }

    /**
     * 标题栏加高状态栏高度并下移内容
     */
    public static void fitTitleBar(Activity activity, View titleBar) {
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // Only a fixed positive height is grown; match_parent and wrap_content are negative and
        // stay as they are. For example, a 48 px bar with a 24 px status bar becomes 72 px.
        if (params != null && params.height > 0) {
            params.height += getStatusBarHeight(activity);
            titleBar.setLayoutParams(params);
        }
        adjustTopPadding(activity, titleBar);
    }
}
