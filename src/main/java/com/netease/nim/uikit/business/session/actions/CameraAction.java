/*
 * Turns a picked image file into an image message and sends it. A chat-room message is built when
 * the container's session is a chat room, and a regular session message otherwise.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 *
 * 拍照
 */

public class CameraAction extends PickImageAction {

    public CameraAction() {
        super(R.drawable.nim_message_plus_camera_normal, R.string.input_panel_camera, true, true);
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message;
        // A null container falls through to the regular builder, which then takes the session kind
        // from getSessionType().
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getImAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getImAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message);
    }
}
