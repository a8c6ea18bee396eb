/*
 * Binds a chat-room notice message to a card with an optional picture, a title and a description,
 * and opens the notice's web page when the card is tapped. The base holder calls getContentResId
 * and inflateContentView to build the card, then bindContentView for each message. Both
 * bindContentView and onClick read the same NoticeAttachment from the holder's current message.
 */
package com.hi.cat.chatroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.papa.views.R;
import com.hi.xchat_core.im.custom.bean.NoticeAttachment;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 聊天室通知消息
 */
public class NoticeMsgViewHolder extends ChatRoomMsgViewHolderBase implements View.OnClickListener {
    private ImageView bgImageView;
    private TextView titleView, descView;
    private LinearLayout contentLayout;

    protected NoticeMsgViewHolder() {
        super(null);
    }



    @Override
    protected void bindContentView() {
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // An empty URL hides the picture with GONE rather than leaving it blank. This way a reused
        // holder neither keeps the previous message's picture nor reserves its space.
        if (!StringUtil.isEmpty(attachment.getPicUrl())) {
            bgImageView.setVisibility(View.VISIBLE);
            ImageLoader.b(bgImageView.getContext(), attachment.getPicUrl(), bgImageView, R.color.app_color_ff999999);
        } else {
            bgImageView.setVisibility(View.GONE);
        }
        titleView.setText(attachment.getTitle());
        descView.setText(attachment.getDesc());

        // The listener is always this holder. onClick reads the message when the tap happens, so
        // it follows whichever message was bound last.
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void inflateContentView() {
        bgImageView = findViewById(com.online.rapworld.R.id.bg_image);
        titleView = findViewById(androidx.media.R.id.title);
        descView = findViewById(com.online.rapworld.R.id.desc);
        contentLayout = findViewById(com.online.rapworld.R.id.layout);
    }

    @Override
    protected int getContentResId() {
        return com.online.rapworld.R.layout.layout_msg_view_holder_content;
    }


    @Override
    public void onClick(View v) {
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // Tapping a notice without a web URL does nothing.
        if (!StringUtil.isEmpty(attachment.getWebUrl())) {
            CommonWebViewActivity.start(context, attachment.getWebUrl());
        }
    }


}
