/*
 * Chat row for messages carrying an OpenRoomNotiAttachment. bindContentView puts the attachment's
 * nick into the open_room_notice text. onItemClick enters the room through AVRoomActivity using
 * the attachment's uid. Both read the attachment from the current message, so the text and the
 * target room come from the same row.
 */
package com.hi.cat.ui.im.chat;

import android.widget.TextView;

import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.xchat_core.im.custom.bean.OpenRoomNotiAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.online.rapworld.R;

/**
 * Tells that a followed user has opened a room; a tap enters that room.
 */
public class MsgViewHolderOnline extends MsgViewHolderBase {

    private TextView mTvMsg;

    public MsgViewHolderOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) message.getAttachment();
        // getString formats the nick into the open_room_notice resource as its argument.
        mTvMsg.setText(context.getString(R.string.open_room_notice, attachment.getNick()));
    }

    @Override
    protected void onItemClick() {
        OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) message.getAttachment();
        AVRoomActivity.enterRoomByType(context, attachment.getUid());
    }
}
