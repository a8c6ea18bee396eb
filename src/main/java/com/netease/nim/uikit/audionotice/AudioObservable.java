/*
 * Keeps one process-wide list of AudioObserver objects and passes events on to them. A
 * public-screen refresh goes to every non-null observer in the order they were attached. Start and
 * stop recording go only to the most recently attached observer, so the last one to attach
 * controls recording. getInstance creates the single instance lazily under a class lock, and
 * attach and detach change the shared Vector.
 */
package com.netease.nim.uikit.audionotice;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Vector;

/**
 * 类描述：被监听者的含义(观察者模式)
 * 监听者进入直播间，开始录制audio，监听者退出直播间，停止录制audio
 * 监听者发送音频消息，刷新各个模块的公屏
 */
public class AudioObservable implements AudioSubscribe {


    private Vector<AudioObserver> observersVector = new Vector<>();
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static AudioObservable observable;

    private AudioObservable() {

    }

    public static AudioObservable getInstance() {
        if (observable == null) {
            synchronized (AudioObservable.class) {
                if (observable == null)
                    observable = new AudioObservable();
            }
        }
        return observable;
    }

    @Override
    public void attach(AudioObserver observer) {
        observersVector.add(observer);
    }

    @Override
    public void detach(AudioObserver observer) {
        observersVector.remove(observer);
    }

    @Override
    public void refreshTabHallSendMsg(ChatRoomMessage message) {
        if (observersVector.isEmpty()) return;
        for (AudioObserver observer : observersVector) {
            if (observer != null)
                observer.refreshTabHallSendMsg(message);
        }
    }

    @Override
    public void startRecord() {
        if (observersVector.isEmpty()) return;
        // lastElement throws on an empty Vector, which is why the isEmpty check comes first; only
        // the newest observer gets the call.
        AudioObserver observer = observersVector.lastElement();
        if (observer != null)
            observer.startRecord();
    }

    @Override
    public void stopRecord() {
        if (observersVector.isEmpty()) return;
        AudioObserver observer = observersVector.lastElement();
        if (observer != null)
            observer.stopRecord();
    }
}
