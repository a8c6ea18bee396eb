/*
 * Turns a tapped banner into navigation: one process-wide handler reads the banner's skip type and
 * skip URI and starts the matching screen. Types 3, 4 and 100 open the URI in one of two web
 * views. Type 2 parses the URI as a numeric id and enters a voice room. Types 5 through 10 each
 * start a fixed screen that takes nothing from the banner. Any other type, a null context or a
 * null banner does nothing.
 */
package com.hi.cat.banner;

import android.content.Context;
import android.text.TextUtils;

import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.avroom.treasurebox.BoxLuckByIndexActivity;
import com.hi.cat.home.activity.HomePersonalRoomActivity;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.reactnative.RNGiftRankViewActivity;
import com.hi.cat.reactnative.RNMyTasksActivity;
import com.hi.cat.reactnative.RNTotalRankViewActivity;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.cat.ui.webview.WebViewActivity;
import com.hi.cat.utils.UrlParamUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

/**
 * Banner点击跳转统一处理器
 */
public class BannerClickHandler {
    /**
     * Created lazily by getInstance. The handler keeps no per-click state, so one instance serves
     * every caller.
     */
    private static BannerClickHandler instance;

    /**
     * Skip-type codes matched against BannerInfo.getSkipType(). They are final fields with
     * constant initializers, which makes them constant variables, and that is what lets them be
     * used as switch case labels.
     */
    private final int avRoomType = 2; // 2:语音房
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int shoppingMallType = 5; // 5:商城
    private final int luckyBoxType = 6;
    private final int personalRoomType = 7;
    private final int totalRankType = 8;
    private final int giftRankType = 9; //类型：9礼物排行榜
    private final int myTasksType = 10; //类型：10我的任务

    private BannerClickHandler() {
    }

    /**
     * The first check skips the lock once the instance exists, and the second check inside the
     * lock stops two racing threads from each building one.
     */
    public static BannerClickHandler getInstance() {
        if (instance == null) {
            synchronized (BannerClickHandler.class) {
                if (instance == null) {
                    instance = new BannerClickHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理banner点击事件
     *
     * @param context 上下文
     * @param info    banner信息
     */
    public void handleBannerClick(Context context, BannerInfo info) {
        if (context == null || info == null) {
            return;
        }

        // Depending on the type, this holds either a web address or a decimal id, or it is not
        // read at all.
        String skinUri = info.getSkipUri();
        int type = info.getSkipType();

        switch (type) {
            case typeThree:
            case typeFour:
            case 100:
                // 根据url打开webview
                if (!TextUtils.isEmpty(skinUri)) {
                    // A hiddenNavBar value of "0" in the URI picks WebViewActivity, and any other
                    // result, null included, falls back to CommonWebViewActivity. For example,
                    // ...?hiddenNavBar=0 opens WebViewActivity, while ...?hiddenNavBar=1 or no
                    // such parameter opens CommonWebViewActivity.
                    if ("0".equals(UrlParamUtils.getUrlParam(skinUri, "hiddenNavBar"))) {
                        WebViewActivity.start(context, skinUri);
                    } else {
                        CommonWebViewActivity.start(context, skinUri);
                    }
                }
                break;
            case avRoomType:
                // 进入语音房
                try {
                    // A null, empty or non-numeric URI throws NumberFormatException, which is
                    // printed and swallowed, so the tap does nothing. For example, "12345" enters
                    // with id 12345.
                    long uid = Long.valueOf(skinUri);
                    AVRoomActivity.enterRoomByType(context, uid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            // Opens the mall for the signed-in uid taken from the auth core, and passes the two
            // trailing 1s through unchanged.
            case shoppingMallType:
                // 商城
                ShoppingMallActivity.start(context,
                        CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(),
                        1,
                        1);
                break;
            case luckyBoxType:
                BoxLuckByIndexActivity.start(context);
                break;
            case personalRoomType:
                HomePersonalRoomActivity.start(context);
                break;
            case totalRankType:
                RNTotalRankViewActivity.start(context);
                break;
            case giftRankType:
                // 礼物榜
                RNGiftRankViewActivity.start(context);
                break;
            case myTasksType:
                // 我的任务
                RNMyTasksActivity.start(context);
                break;
            // Unknown skip types are ignored silently.
            default:
                break;
        }
    }
}
