/*
 * Bridge module registered as "IntentModule" that lets React Native screens trigger native
 * navigation, analytics, toasts and image picking. Most page switches are not started here but
 * posted on the default EventBus as AppEventBusBean tags, and the subscribing screens react to
 * them. Only the withdraw, user-center, mall and reflective startActivityFromJs paths start
 * activities directly. Methods act on the activity currently in front, reached through the React
 * context, and skip that step when there is none. myTasksNav, jumpTaskMall and mobClick resolve
 * their promise once the action has been issued.
 */
package com.hi.cat.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.ui.bills.WithdrawBillsActivity;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.utils.ExceptionLogger;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreManager;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import javax.annotation.Nonnull;

/**
 * js与原生通信Module，所有需要向js端暴露的方法都要用@ReactMethod修饰
 */
public class JsIntentModule extends ReactContextBaseJavaModule {

    private final String TAG = "react-native";
    private final String RN_INTENT_MODULE_NAME = "IntentModule";
    /**
     * Kept so that methods can start activities from this context and reach its current activity.
     */
    private ReactApplicationContext reactContext;

    public JsIntentModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        // js可以通过这个名字拿到该Module
        return RN_INTENT_MODULE_NAME;
    }


    /**
     * 我的任务页面跳转
     *
     * @param promise
     */
    @ReactMethod
    public void myTasksNav(String params, Promise promise) {
        try {
            LogUtils.d("我的任务页面跳转", params);
            // Malformed JSON throws inside the try, so the exception is only logged and resolve(1)
            // is skipped.
            JSONObject jsonObject = JSON.parseObject(params);
            // fastjson returns 0 for a missing navType; 0 matches no case, so nothing happens, but
            // the promise still resolves with 1.
            int navType = jsonObject.getIntValue("navType");
            switch (navType) {
                case 1:
                case 2:
                    // Types 1 and 2 share the play-page tag; subscribers match on the tag string,
                    // so these literals must equal the ones on the receiving side.
                    EventBus.getDefault().post(new AppEventBusBean("tag_switch_play_page", "tag_switch_play_page"));
                    break;
                case 3:
                    //跳转到首页
                    EventBus.getDefault().post(new AppEventBusBean("tag_switch_home_page", "tag_switch_home_page"));
                    break;
                case 4:
                case 5:
                case 8:
                case 10:
                    //跳转到房间列表
                    EventBus.getDefault().post(new AppEventBusBean("tag_switch_room_list_page", "tag_switch_room_list_page"));
                    break;
                case 9:
                    //跳转到提现页面
                    reactContext.startActivity(new Intent(reactContext, WithdrawBillsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
            }
            promise.resolve(1);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * 跳转到个人主页
     *
     * @param promise
     */
    @ReactMethod
    public void openPersonPage(int uid, Promise promise) {
        // The JS number arrives as an int and is widened to long to compare with the logged-in
        // uid. Ids of 0 or below and the user's own uid open nothing.
        long ruid = (long) uid;
        if (ruid != UserUtils.getUserUid() && uid > 0) {
            if (reactContext != null && reactContext.getCurrentActivity() != null)
                UserCenterActivity.start(reactContext.getCurrentActivity(), ruid);
        }
    }


    /**
     * 任务mall跳转
     *
     * @param promise
     */
    @ReactMethod
    public void jumpTaskMall(String params, Promise promise) {
        // Uses the logged-in uid from the auth core; with no current activity nothing opens, but
        // the promise still resolves with 1.
        long myUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if (getCurrentActivity() != null) {
            ShoppingMallActivity.start(getCurrentActivity(), myUid, 1, 2);
        }
        promise.resolve(1);
    }


    /**
     * 关闭当前页面
     *
     * @param promise
     */
    @ReactMethod
    public void RNCloseRoomRankView(Promise promise) {
        // Finishes whichever activity is currently in front.
        if (reactContext != null && reactContext.getCurrentActivity() != null) {
            reactContext.getCurrentActivity().finish();
        }
    }


    /**
     * 关闭当前页面。并跳转到房间-礼物面板
     *
     * @param promise
     */
    @ReactMethod
    public void goRoomGift(Promise promise) {
        // Like the other methods, a null current activity is skipped here.
        if (reactContext != null && reactContext.getCurrentActivity() != null) {
            // The finish comes first, and the gift tag is then posted so that a subscriber to that
            // tag can open the gift panel; the post happens even when no activity was finished.
            reactContext.getCurrentActivity().finish();
        }

        //发消息给房间打开礼物框
        EventBus.getDefault().post(new AppEventBusBean("tag_room_ranking_jump_into_gift_bus_key", "tag_room_ranking_jump_into_gift_bus_key"));

    }


    /**
     * 埋点
     *
     * @param eventId
     */
    @ReactMethod
    public void mobClick(String params1, String eventId, Promise promise) {
        LogUtils.d("RN埋点", eventId);
        // Reports eventId to the analytics SDK with an empty attribute map, then resolves with the
        // string "1".
        MobclickAgent.onEventObject(reactContext, eventId, new HashMap<String, Object>());
        promise.resolve("1");
    }


    /**
     * 成功领取礼物
     */
    @ReactMethod
    public void successGetGift() {
        // Tells subscribers of the newcomer refresh tag to reload after a gift is claimed; nothing
        // is returned to JS.
        EventBus.getDefault().post(new AppEventBusBean("tag_refresh_new_comer_bus_key", "tag_refresh_new_comer_bus_key"));
    }


    /**
     * 显示toast
     *
     * @param text
     */
    @ReactMethod
    public void toast(String text) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(text);
        }

    }

    @ReactMethod
    public void selectImage(Promise promise) {
        if (reactContext != null) {
            Activity activity = reactContext.getCurrentActivity();
            // Only hosts derived from RNBaseActivity have the picker dialog; the picked image
            // reaches JS through CallbackStack in that activity, not through this promise.
            if (activity instanceof RNBaseActivity) {
                ((RNBaseActivity) activity).showPickImageDialog();
            }
        }
    }

    /**
     * 打开一个页面，并携带String类型参数
     *
     * @param classPath className
     * @param params    params
     */
    @ReactMethod
    public void startActivityFromJs(String classPath, String params) {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                // classPath must be a fully qualified class name; an unknown name throws, and the
                // exception is caught and logged, so JS receives no error.
                Class toActivity = Class.forName(classPath);
                Intent intent = new Intent(currentActivity, toActivity);
                // The target activity reads the JS string from the "params" extra.
                intent.putExtra("params", params);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t("react-native").w("react-native 打开activity错误！");
        }
    }

    /**
     * 获取原生界面传过来的数据
     *
     * @param successCallBack
     * @param errorCallBack
     */
    @ReactMethod
    public void dataToJs(Callback successCallBack, Callback errorCallBack) {
        try {
            // Reads the "data" extra of the front activity's launch intent and reports an empty
            // value as the literal "no data"; a null current activity throws inside the try and is
            // passed to errorCallBack.
            String data = getCurrentActivity().getIntent().getStringExtra("data");
            successCallBack.invoke(TextUtils.isEmpty(data) ? "no data" : data);
        } catch (Exception e) {
            errorCallBack.invoke(e.getMessage());
        }
    }

}
