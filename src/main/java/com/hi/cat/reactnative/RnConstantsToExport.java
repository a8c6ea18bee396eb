/*
 * Native module that answers promise-based queries from JS: the navigation bar height in dp, the
 * current room's uid, the logged-in uid, and the rank id held by the ranking activity. Each method
 * settles its promise immediately on the calling thread, and getRoomUid is the only one that can
 * reject.
 */
package com.hi.cat.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

/**
 * 导出常量到RN
 */
public class RnConstantsToExport extends ReactContextBaseJavaModule {
    private final String TAG = "react-native";
    private final String RN_INTENT_MODULE_NAME = "androidConstantsToExport";

    private ReactApplicationContext reactContext;

    public RnConstantsToExport(@javax.annotation.Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void getNavigationHeight(Promise promise) {
        // The bar height arrives in pixels and is converted to dp before resolving, so it is in
        // the same units JS uses for layout.
        int dimenNavigation = StatusBarUtils.getNavigationBarHeight(reactContext.getApplicationContext());
        promise.resolve(DpUtils.px2dp(dimenNavigation));
    }

    @ReactMethod
    public void getRoomUid(Promise promise) {
        // If the shared room state holds no current room info (null), the promise rejects with
        // code "-1" instead of resolving.
        RoomInfo curRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (curRoomInfo != null) {
            promise.resolve(curRoomInfo.getUid() + "");
        } else {
            promise.reject("-1", "获取房间用户id失败");
        }
    }

    @ReactMethod
    public void getUid(Promise promise) {
        // The uid is resolved as a decimal string rather than a number.
        promise.resolve(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() + "");
    }

    @ReactMethod
    public void isRed(Promise promise) {
        // Forwards the value from the ranking activity's static getter unchanged.
        promise.resolve(RNPKRankViewActivity.getRankId());
    }

    @javax.annotation.Nonnull
    @Override
    public String getName() {
        // JS finds this module in NativeModules under this name.
        return RN_INTENT_MODULE_NAME;
    }


}
