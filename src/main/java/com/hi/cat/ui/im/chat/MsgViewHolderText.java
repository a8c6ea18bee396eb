/*
 * Shows the msg text of a custom attachment in a direction-styled bubble and handles taps on noble
 * messages. bindContentView clears all four attachment fields, stores the one matching the
 * message's attachment type and shows its msg. onItemClick then reads those fields, so it acts on
 * the most recently bound message.
 */
package com.hi.cat.ui.im.chat;

import android.widget.TextView;

import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.im.custom.bean.CarAttachment;
import com.hi.xchat_core.im.custom.bean.DecorationAttachment;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.im.custom.bean.NobleAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.online.rapworld.R;

/**
 * 文本消息展示的ViewHolder
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView mTvMsg;

    private CarAttachment mCarAttachment;

    private NobleAttachment mNobleAttachment;
    private DecorationReceivedAttachment decorationReceivedAttachment;
    private DecorationAttachment decorationAttachment;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    private void layoutDirection() {
        if (isReceivedMessage()) {
            mTvMsg.setBackgroundResource(leftBackground());
        } else {
            mTvMsg.setBackgroundResource(rightBackground());
        }
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        MsgAttachment msgAttachment = message.getAttachment();
        // Any other attachment type, or none, leaves the bubble empty instead of showing stale
        // text.
        String text = "";
        mCarAttachment = null;
        mNobleAttachment = null;
        decorationReceivedAttachment = null;
        decorationAttachment = null;
        // Branches are tested in this order and only the first match is stored, so an attachment
        // matching more than one type is treated as the first.
        if (msgAttachment instanceof CarAttachment) {
            // These attachment fields are cleared on every rebind, so a holder reused for another
            // message type does not keep an earlier attachment. This affects which branch onItemClick
            // takes.
            mCarAttachment = (CarAttachment) msgAttachment;
            text = mCarAttachment.msg;
        } else if (msgAttachment instanceof NobleAttachment) {
            mNobleAttachment = (NobleAttachment) msgAttachment;
            text = mNobleAttachment.msg;
        } else if (msgAttachment instanceof DecorationReceivedAttachment) {
            decorationReceivedAttachment = (DecorationReceivedAttachment) msgAttachment;
            text = decorationReceivedAttachment.msg;
        } else if (msgAttachment instanceof DecorationAttachment) {
            decorationAttachment = (DecorationAttachment) msgAttachment;
            text = decorationAttachment.msg;
        }
        mTvMsg.setText(text);
    }

    @Override
    protected void onItemClick() {
        // Only a noble attachment with mSecond 147 opens a page, built from the server URL, in
        // CommonWebViewActivity; taps on every other message leave the screen unchanged.
        if (mNobleAttachment != null) {
            if (mNobleAttachment.mSecond == 147) {
                // 申请靓号
                CommonWebViewActivity.start(mTvMsg.getContext(), UriProvider.getServerUrl() + "/modules/noble/numApply.html");
            }
        } else if (mCarAttachment != null) {
            int mSecond = mCarAttachment.mSecond;
        }
    }
}
