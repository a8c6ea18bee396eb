// Stand-in for the NetEase IM UI kit (not served): sends pictures picked from the gallery.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public class ImageAction extends PickImageAction {
    public ImageAction() {
        super(R.drawable.nim_message_plus_photo_normal, R.string.input_panel_photo, true, false);
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(getSessionType() == SessionTypeEnum.ChatRoom ? ChatRoomMessageBuilder.createChatRoomImageMessage(getImAccount(), file, file.getName())
                : MessageBuilder.createImageMessage(getImAccount(), getSessionType(), file, file.getName()));
    }
}
