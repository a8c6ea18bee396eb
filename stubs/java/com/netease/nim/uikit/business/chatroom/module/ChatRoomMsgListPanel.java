// Stand-in for the NetEase IM UI kit (not served): the public screen of a chat room: the messages that reach the room, and those the app adds.
package com.netease.nim.uikit.business.chatroom.module;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.audionotice.MsgInitUserInfoListener;
import com.netease.nim.uikit.business.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomMsgListPanel {
    private final RecyclerView listView;
    private final ChatRoomMsgAdapter adapter;
    private final Observer<List<ChatRoomMessage>> incomingObserver;
    private final List<MsgInitUserInfoListener> initUserListeners = new ArrayList<>();

    public ChatRoomMsgListPanel(String roomId, View view, boolean inRoomHall) {
        // Room notifications (members coming and going) are not shown on the public screen.
        incomingObserver = messages -> {
            List<ChatRoomMessage> mine = new ArrayList<>();
            for (ChatRoomMessage message : messages) {
                if (message.getSessionId().equals(roomId) && message.getMsgType() != MsgTypeEnum.notification) {
                    mine.add(message);
                }
            }
            if (mine.isEmpty()) {
                return;
            }
            if (initUserListeners.isEmpty()) {
                addMessages(mine);
            }
            for (MsgInitUserInfoListener listener : initUserListeners) {
                listener.getMsgSuccess(mine);
            }
        };
        adapter = new ChatRoomMsgAdapter(inRoomHall);
        listView = view.findViewById(R.id.nim_message_list);
        listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        listView.setAdapter(adapter);
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingObserver, true);
    }

    public void addMessages(List<ChatRoomMessage> messages) {
        if (adapter.addData(messages)) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** The listener gets the messages that reach the room, loads their users and then has them shown (addMsgInListByAfterInitUser). */
    public void addInitUserListener(MsgInitUserInfoListener listener) {
        initUserListeners.add(listener);
    }

    /** A message the app sent by its own way. */
    public void onMsgSend(ChatRoomMessage message) {
        addMessages(Collections.singletonList(message));
    }

    /** Stops listening and empties the screen. */
    public void destroy() {
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingObserver, false);
        adapter.clearData();
    }
}
