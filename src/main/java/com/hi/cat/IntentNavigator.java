/*
 * Static helpers that start app screens from any Context. The three web pages read their address
 * from the cached WebPage and all go through openWeb, which opens nothing when the page info or
 * the address is missing.
 */
package com.hi.cat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hi.cat.avroom.activity.UserOnlineActivity;
import com.hi.cat.reactnative.RNRoomRankViewActivity;
import com.hi.cat.ui.setting.SettingActivity;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.initial.bean.WebPage;

/**
 * 页面跳转：网页地址取自初始化下发的 WebPage，未下发时不跳
 */
public class IntentNavigator {

    public static void openUserOnline(Context context) {
        context.startActivity(new Intent(context, UserOnlineActivity.class));
    }

    public static void openRoomRank(Context context) {
        RNRoomRankViewActivity.start(context);
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openUserProtocol(Context context) {
        // readPagesInfo can return null before the pages are cached; the null check turns that
        // into a null url instead of a crash.
        WebPage pages = DemoCache.readPagesInfo();
        openWeb(context, pages == null ? null : pages.getUserProtocol());
    }

    public static void openPrivacyPolicy(Context context) {
        WebPage pages = DemoCache.readPagesInfo();
        openWeb(context, pages == null ? null : pages.getUserPrivacyPolicy());
    }

    public static void openContact(Context context) {
        WebPage pages = DemoCache.readPagesInfo();
        openWeb(context, pages == null ? null : pages.getContact());
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing address does nothing
     * instead of opening a blank web page.
     */
    private static void openWeb(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            CommonWebViewActivity.start(context, url);
        }
    }
}
