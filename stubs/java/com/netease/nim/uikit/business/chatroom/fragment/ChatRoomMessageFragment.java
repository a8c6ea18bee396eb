// Stand-in for the NetEase IM UI kit (not served): a chat room's public screen with its input, set going by init with the room.
package com.netease.nim.uikit.business.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

public class ChatRoomMessageFragment extends TFragment {
    public ChatRoomMsgListPanel messageListPanel;
    private String roomId;
    private InputPanel inputPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    /**
     * @param type  2 in the hall page, 1 on the home tab
     * @param level the user's level (the stand-in's input does not gate on it)
     */
    public void init(String roomId, int type, int level) {
        this.roomId = roomId;
        inputPanel = new InputPanel(new Container(getActivity(), roomId, 0, SessionTypeEnum.ChatRoom), getView(),
                NimUIKitImpl.commonChatRoomSessionCustomization == null ? null : NimUIKitImpl.commonChatRoomSessionCustomization.actions);
        if (messageListPanel != null) {
            messageListPanel.destroy();
        }
        messageListPanel = new ChatRoomMsgListPanel(roomId, getView(), type == 2);
    }

    /** Shows the messages once the app has the users they come from. */
    public void addMsgInListByAfterInitUser(List<ChatRoomMessage> messages) {
        messageListPanel.addMessages(messages);
    }

    /** Leaves the room and empties the screen. */
    public void exitLogin() {
        NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
        if (messageListPanel != null) {
            messageListPanel.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messageListPanel != null) {
            messageListPanel.destroy();
        }
    }
}
