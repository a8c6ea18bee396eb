/*
 * Single callback that receives the list of chat room messages once they are ready for the public
 * screen.
 */
package com.netease.nim.uikit.audionotice;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface MsgInitUserInfoListener {
    /**
     * 公屏上的消息数据加载完毕
     *
     * @param msg 公屏要显示的消息
     */
    void getMsgSuccess(List<ChatRoomMessage> msg);
}
