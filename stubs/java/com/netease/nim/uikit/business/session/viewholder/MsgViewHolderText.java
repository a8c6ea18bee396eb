// Stand-in for the NetEase IM UI kit (not served): a text row; a message with no text and an attachment shows its type.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        textView.setBackgroundResource(isReceivedMessage() ? leftBackground() : rightBackground());
        textView.setTextColor(isReceivedMessage() ? Color.DKGRAY : Color.WHITE);
        String text = message.getContent();
        textView.setText(TextUtils.isEmpty(text) && message.getAttachment() != null ? "[" + message.getMsgType() + "]" : text);
    }
}
