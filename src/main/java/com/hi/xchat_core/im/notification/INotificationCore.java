/*
 * Declares one method that turns the IM custom-notification listener on or off with a flag.
 */
package com.hi.xchat_core.im.notification;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 云信自定义通知
 */
public interface INotificationCore extends ICore {

    void observeCustomNotification(boolean register);
}
