package com.hi.xchat_core.im.login;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 云信登录：随账号登录/退出，结果通过 IIMLoginClient 回调
 */
public interface IIMLoginCore extends ICore {

    /**
     * 注册/注销在线状态监听（被踢下线时通知 onKickedOut）
     */
    void registAuthServiceObserver(boolean register);
}
