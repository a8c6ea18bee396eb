/*
 * Chat row for messages carrying a NoticeAttachment. inflateContentView looks up the picture,
 * title, description and click area once per holder. bindContentView fills them from the bound
 * message's attachment on every bind and registers this holder as the click listener. onClick
 * reads the attachment again from the current message, so a recycled holder opens the link of the
 * message it now shows.
 */
package com.hi.cat.ui.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.im.custom.bean.NoticeAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.online.rapworld.R;

/**
 * Notice card in a P2P chat: picture, title and text; a tap opens its web page when it has one.
 */
public class MsgViewHolderContent extends MsgViewHolderBase implements View.OnClickListener {
    private ImageView bgImageView;
    private TextView titleView, descView;
    private LinearLayout contentLayout;

    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_content;
    }

    @Override
    protected void inflateContentView() {
        bgImageView = findViewById(R.id.bg_image);
        titleView = findViewById(androidx.media.R.id.title);
        descView = findViewById(R.id.desc);
        contentLayout = findViewById(R.id.layout);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes only NoticeAttachment messages are routed to this holder; any other
        // attachment type throws ClassCastException here.
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // An empty picture url hides the image with GONE, so it takes no space; otherwise the
        // image is shown and loaded from the url.
        if (!StringUtil.isEmpty(attachment.getPicUrl())) {
            bgImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(attachment.getPicUrl(), bgImageView, R.color.app_color_ff999999);
        } else {
            bgImageView.setVisibility(View.GONE);
        }
        titleView.setText(attachment.getTitle());
        descView.setText(attachment.getDesc());
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // Without a web url the tap does nothing.
        if (!StringUtil.isEmpty(attachment.getWebUrl())) {
            CommonWebViewActivity.start(context, attachment.getWebUrl());
        }
    }
}
