/*
 * Contract for room face animations: loading the image pack, looking faces up, sending them, and
 * turning received messages into client notifications.
 */
package com.hi.xchat_core.room.face;

import com.hi.xchat_core.initial.FaceComponent;
import com.hi.xchat_framework.coremanager.ICore;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * 房间麦上表情
 */
public interface IFaceCore extends ICore {

    /**
     * 取下初始化数据里的表情配置（图片包），取好后 getFaceInfos 给出其中的表情
     */
    void loadFaces(FaceComponent faceComponent);

    /**
     * 已加载的表情，没有时为空列表
     */
    List<FaceInfo> getFaceInfos();

    /**
     * Returns null when no loaded face has this id.
     */
    FaceInfo findFaceInfoById(int faceId);

    /**
     * 一起玩的表情，未加载到时为 null
     */
    FaceInfo getPlayTogetherFace();

    /**
     * True from sending a face until its animation time has passed.
     */
    boolean isShowingFace();

    /**
     * 自己发这个表情
     */
    void sendFace(FaceInfo faceInfo);

    /**
     * 麦上所有人一起发这个表情
     */
    void sendAllFace(FaceInfo faceInfo);

    /**
     * 收到的表情消息，通知 onReceiveFace
     */
    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);
}
