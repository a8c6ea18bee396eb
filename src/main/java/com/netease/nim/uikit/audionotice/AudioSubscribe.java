/*
 * Contract for registering and removing AudioObserver objects and for the events passed on to
 * them; AudioObservable implements it.
 */
package com.netease.nim.uikit.audionotice;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface AudioSubscribe {
    //注册观察者
    void attach(AudioObserver observer);

    //取消注册
    void detach(AudioObserver observer);

    //刷新各个模块的公屏
    void refreshTabHallSendMsg(ChatRoomMessage message);

    //开始录制audio
    void startRecord();

    //停止录制audio
    void stopRecord();
}
