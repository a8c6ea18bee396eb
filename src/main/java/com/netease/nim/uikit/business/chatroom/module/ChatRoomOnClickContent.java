package com.netease.nim.uikit.business.chatroom.module;

/**
 *
 * 类描述：公屏消息的点击事件
 */
public interface ChatRoomOnClickContent {

    /**
     * 点击了公屏上的消息
     */
    void onClickContent();
}
