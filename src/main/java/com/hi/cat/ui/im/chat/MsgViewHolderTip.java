/*
 * Shows a tip message by putting its raw content string into a single text view, with no
 * attachment parsing.
 */
package com.hi.cat.ui.im.chat;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.online.rapworld.R;

public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView mTvMsg;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        mTvMsg.setText(message.getContent());
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_tip;
    }

    /**
     * Returns 0 for both sides, so sent and received tips get the same background id instead of
     * the bubble drawables the other holders return.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
