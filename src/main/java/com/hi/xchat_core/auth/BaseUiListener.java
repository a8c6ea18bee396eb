/*
 * Default QQ SDK listener that reports every outcome to the share core: completion counts as a
 * share success, and an error passes its message to shareFail. Login and profile requests override
 * onComplete.
 */
package com.hi.xchat_core.auth;

import com.hi.xchat_core.share.IShareCore;
import com.hi.xchat_core.share.IShareCoreClient;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ SDK 的回调：默认把 QQ 分享的结果交给 IShareCore，QQ 登录和取用户信息时重写 onComplete
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        CoreEventBus.getCoreInstance(IShareCore.class).shareSuccess();
    }

    @Override
    public void onError(UiError error) {
        CoreEventBus.getCoreInstance(IShareCore.class).shareFail(error.errorMessage);
    }

    @Override
    public void onCancel() {
        // notifyClients finds the callback by this exact method name on IShareCoreClient, so
        // renaming that method stops the cancel notice from arriving.
        CoreEventBus.notifyClients(IShareCoreClient.class, "onShareRoomCancel");
    }
}
