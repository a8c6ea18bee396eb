// Stand-in for the NetEase IM UI kit (not served): the rows of a chat room's public screen: the registered holders, the kit's own audio and custom holders, and text.
package com.netease.nim.uikit.business.chatroom.adapter;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage> {
    private final boolean inRoomHall;

    public ChatRoomMsgAdapter(boolean inRoomHall) {
        this.inRoomHall = inRoomHall;
    }

    /** True in the hall page, false on the home tab. */
    public boolean isInRoomHall() {
        return inRoomHall;
    }

    @Override
    protected Class<? extends MsgViewHolderBase> getViewHolderClass(ChatRoomMessage message) {
        MsgAttachment attachment = message.getAttachment();
        Class<? extends MsgViewHolderBase> type = attachment == null ? null : NimUIKitImpl.chatRoomMsgViewHolders.get(attachment.getClass());
        if (type == null && attachment instanceof AudioAttachment) {
            type = kitHolder("ChatRoomMsgViewHolderAudio");
        } else if (type == null && attachment != null && attachment.getClass().getSimpleName().equals("UnifiedAttachment")) {
            type = kitHolder("ChatRoomMsgViewHolderCustom");
        }
        return type != null ? type : MsgViewHolderText.class;
    }

    /** The kit's audio holder and its holder of the app's rich-text attachment are in the app's tree, which builds after this stand-in, so they are found by name. */
    @SuppressWarnings("unchecked")
    private static Class<? extends MsgViewHolderBase> kitHolder(String name) {
        try {
            return (Class<? extends MsgViewHolderBase>) Class.forName("com.netease.nim.uikit.business.chatroom.viewholder." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
