/*
 * Callbacks an AudioObservable passes on: public-screen refresh, and start and stop of audio
 * recording.
 */
package com.netease.nim.uikit.audionotice;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface AudioObserver {
    void refreshTabHallSendMsg(ChatRoomMessage message);
    void startRecord();
    void stopRecord();
}
