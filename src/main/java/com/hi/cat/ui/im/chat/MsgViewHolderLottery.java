/*
 * Shows a lottery message whose text comes entirely from its layout: bindContentView sets nothing,
 * and tapping the text opens the lottery activity page from UriProvider in CommonWebViewActivity.
 */
package com.hi.cat.ui.im.chat;

import android.view.View;
import android.widget.TextView;

import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.papa.utils.R;
import com.hi.xchat_core.UriProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderLottery extends MsgViewHolderBase implements View.OnClickListener {

    private TextView content;

    public MsgViewHolderLottery(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected int getContentResId() {
        return com.online.rapworld.R.layout.layout_msg_view_holder_lottery;
    }

    @Override
    protected void inflateContentView() {
        // The view id is resolved through com.hi.papa.utils.R, although the layout itself comes
        // from com.online.rapworld.R.
        content = (TextView) findViewById(R.id.content);
        content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CommonWebViewActivity.start(context, UriProvider.getLotteryActivityPage());
    }

    @Override
    protected void bindContentView() {
    }
}
