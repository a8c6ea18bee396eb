/*
 * Chooses the server base address at startup from a stored environment number and writes it into
 * the mutable JAVA_WEB_URL and IM_SERVER_URL fields, which getServerUrl and every page getter
 * read. init also sets the framework's debuggable flag: release clears it and the other
 * environments set it. Because these static fields are reassigned, the getters return whatever the
 * last init or init...Uri call chose, and before any such call they hold the same address as
 * RELEASE_URL.
 */
package com.hi.xchat_core;

import android.text.TextUtils;

import com.hi.cat.utils.SpUtils;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.prefs.AppPrefs;
import com.orhanobut.logger.Logger;

public class UriProvider {
    public static String DEBUG_URL = "https://dev.app.example";
    public static String JAVA_WEB_URL = "https://prod.me.app.example";
    public static String IM_SERVER_URL = "https://prod.me.app.example";//im接口
    public static String RELEASE_URL = "https://prod.me.app.example";//生产正式环境
    public static String LOCAL_URL = "http://192.168.31.52:6100";

    public static String UAT_URL = "https://dev.app.example";//UAT测试环境

    /**
     * Key of the int in AppPrefs that init reads. The four numbers below are its values, and init
     * treats any value other than 0, 1 or 3 as local.
     */
    public static final String ENVIROMENT_TYPE = "enviroment";
    public static final int ENVIROMENT_TYPE_RELEASE = 0;
    public static final int ENVIROMENT_TYPE_DEBUG = 1;
    public static final int ENVIROMENT_TYPE_LOCAL_DEBUG = 2;
    public static final int ENVIROMENT_TYPE_UAT = 3;
    public static final String ENVIROMENT_LOCAL_URL = "enviroment_local_url";
    public static final String APP_HTTP_LOGGER_NAME = "app_http_logger_name";

    public static String getServerUrl() {

        return JAVA_WEB_URL;
    }

    /**
     * 抽奖活动页面
     */
    public static String getLotteryActivityPage() {
        // Each page address appends a fixed path to IM_SERVER_URL, so it follows whichever
        // environment init chose.
        return IM_SERVER_URL.concat("/activity/double12/index.html");
    }

    /**
     * 贵族介绍页面
     */
    public static String getNobleIntroducePage() {
        return IM_SERVER_URL.concat("/modules/noble/intro.html");
    }

    /**
     * 青少年模式活动入口
     */
    public static String getYouthModelBannerUrl() {
        return IM_SERVER_URL.concat("/static/pages-tingting/teenagers.html");
    }

    public static String getRoomBg() {
        return  IM_SERVER_URL.concat("/modules/noble/roomBgList.html");
    }

    //切换环境
    public static void init() {
        // A missing preference defaults to release, so a fresh install runs against production.
        int enviroment = AppPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt(ENVIROMENT_TYPE, ENVIROMENT_TYPE_RELEASE);
        Logger.e("----enviroment----" + enviroment);
        if (enviroment == ENVIROMENT_TYPE_RELEASE) {
            Logger.e("----生产环境----");
            initProductUri();
            BasicConfig.INSTANCE.setDebuggable(false);
        } else if (enviroment == ENVIROMENT_TYPE_DEBUG) {
            Logger.e("----开发环境----");
            BasicConfig.INSTANCE.setDebuggable(true);
            if (!TextUtils.isEmpty(DEBUG_URL)) {
                initDevUri(DEBUG_URL);
            } else {
                initDevUri();
            }

        } else if (enviroment == ENVIROMENT_TYPE_UAT) {
            Logger.e("----uat环境----");
            BasicConfig.INSTANCE.setDebuggable(true);
            initUatUri();
        } else {
            Logger.e("----本地环境----");
            BasicConfig.INSTANCE.setDebuggable(true);
            // The local address comes from SpUtils, not AppPrefs, so the two stores must be
            // kept in step when switching.
            String debugUrl = SpUtils.getDefault().getString(ENVIROMENT_LOCAL_URL);
            initLocalUri(debugUrl);
        }
    }

    /**
     * The dev and local setters share one body: both point web and IM traffic at the single
     * address they are given.
     */
    public static void initDevUri(String url) {
        JAVA_WEB_URL = url;
        IM_SERVER_URL = url;
    }

    public static void initLocalUri(String url) {
        JAVA_WEB_URL = url;
        IM_SERVER_URL = url;
    }

    public static void initDevUri() {
        JAVA_WEB_URL = DEBUG_URL;
        IM_SERVER_URL = DEBUG_URL;
    }

    public static void initUatUri() {
        JAVA_WEB_URL = UAT_URL;
        IM_SERVER_URL = UAT_URL;
    }

    /**
     * Release puts back the addresses the fields held when the class loaded.
     */
    public static void initProductUri() {
        JAVA_WEB_URL = RELEASE_URL;
        IM_SERVER_URL = RELEASE_URL;
    }

    public static boolean isDebugEnvironment() {
        // This compares strings, not the stored environment number, so any environment whose
        // current address equals DEBUG_URL reports true.
        if (getServerUrl().equals(DEBUG_URL))//debug环境
        {
            return true;
        } else {
            return false;
        }
    }
}
