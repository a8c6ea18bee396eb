/*
 * Relays each arriving IM custom notification to ICommonClient listeners as a webview-refresh
 * signal. The notification's content is not passed on.
 */
package com.hi.xchat_core.im.notification;

import com.hi.xchat_core.common.ICommonClient;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 自定义通知到达时让打开的网页刷新
 */
public class NotificationCoreImpl extends CoreBase implements INotificationCore {

    /**
     * A single final instance, so registering and unregistering always hand the SDK the same
     * observer object.
     */
    private final Observer<CustomNotification> customNotificationObserver =
            notification -> notifyClients(ICommonClient.class, ICommonClient.METHOD_ON_RECIEVE_NEED_REFRESH_WEBVIEW);

    @Override
    public void observeCustomNotification(boolean register) {
        // Pass true to add the observer and false to remove it; while it is added, the relay keeps
        // running.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }
}
