/*
 * Renders a gift message bubble with an image, the gift name and an "X" count taken from the
 * message's GiftAttachment. bindContentView first styles the bubble by direction: received
 * messages get the receive background with dark text, sent ones the send background with white
 * text. It then fills the content. Gift details come from the attachment itself or, when it
 * carries none, from GiftModel by gift id.
 */
package com.hi.cat.ui.im.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.papa.views.R;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.im.custom.bean.GiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGift extends MsgViewHolderBase {

    private ImageView ivGift;
    private TextView number;
    private LinearLayout container;
    private TextView giftName;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected int getContentResId() {
        // Layout and view ids come from the com.online.rapworld resource class, while the text
        // colours use the com.hi.papa.views one imported above.
        return com.online.rapworld.R.layout.layout_msg_view_holder_gift;
    }

    @Override
    protected void inflateContentView() {
        ivGift = (ImageView) findViewById(com.online.rapworld.R.id.iv_gift);
        number = (TextView) findViewById(com.online.rapworld.R.id.gift_number);
        container = (LinearLayout) findViewById(com.online.rapworld.R.id.layout_container);
        giftName = findViewById(com.online.rapworld.R.id.gift_name);
    }

    private void layoutDirection() {
        if (isReceivedMessage()) {
            container.setBackgroundResource(leftBackground());
            number.setTextColor(context.getResources().getColor(R.color.app_color_ff333333));
            giftName.setTextColor(context.getResources().getColor(R.color.app_color_ff333333));
        } else {
            container.setBackgroundResource(rightBackground());
            number.setTextColor(context.getResources().getColor(R.color.app_color_white));
            giftName.setTextColor(context.getResources().getColor(R.color.app_color_white));
        }
    }

    @Override
    protected void bindContentView() {
        // Styling runs before the attachment checks, so the bubble gets its direction colours even
        // when the content is left unfilled.
        layoutDirection();
        // 礼物  消息数据解析
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        if (attachment.getGiftReceiveInfo() == null) {
            return;
        }
        GiftInfo giftInfo = attachment.getGiftReceiveInfo().getGiftInfo();
        if (giftInfo == null) {
            giftInfo = GiftModel.get().findGiftInfoById(attachment.getGiftReceiveInfo().getGiftId());
        }
        // When no gift info is found, the image, count and name keep whatever the reused holder
        // showed before; a count of 3 displays as X3.
        if (giftInfo != null) {
            ImageLoader.loadImageNoAnimation(ivGift.getContext(), giftInfo.getGiftUrl(), ivGift);
            number.setText("X" + attachment.getGiftReceiveInfo().getGiftNum());
            giftName.setText(giftInfo.getGiftName());
        }
    }


    @Override
    protected int leftBackground() {
        return com.online.rapworld.R.drawable.bg_chat_gift_receive;
    }

    @Override
    protected int rightBackground() {
        return com.online.rapworld.R.drawable.bg_chat_gift_send;
    }

}
