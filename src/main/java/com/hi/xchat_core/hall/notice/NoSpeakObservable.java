/*
 * Singleton java.util.Observable that broadcasts the hall mute state and hall messages. Observers
 * tell the events apart by the argument: a String, null, or a ChatRoomMessage.
 */
package com.hi.xchat_core.hall.notice;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Observable;

/**
 * 公聊大厅禁言与大厅消息的通知：禁言开始时参数为提示语，结束时为 null，大厅消息时为该消息
 */
public class NoSpeakObservable extends Observable {
    private static final NoSpeakObservable instance = new NoSpeakObservable();

    public static NoSpeakObservable getInstance() {
        return instance;
    }

    public void startNoSpeak(String tips) {
        // setChanged must come first, because notifyObservers sends nothing while the changed flag
        // is clear.
        setChanged();
        notifyObservers(tips);
    }

    public void stopNoSpeak() {
        setChanged();
        notifyObservers(null);
    }

    public void receiveCustom(ChatRoomMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
