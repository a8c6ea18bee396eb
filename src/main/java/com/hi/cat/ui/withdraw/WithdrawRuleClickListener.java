/*
 * Title-bar text action whose tap opens the withdrawal page in the common web view, started from
 * the hosting WithdrawActivity's context.
 */
package com.hi.cat.ui.withdraw;

import android.text.TextUtils;
import android.view.View;

import com.hi.cat.base.TitleBar;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.initial.bean.WebPage;

class WithdrawRuleClickListener extends TitleBar.TextAction {

    final WithdrawActivity activity;

    WithdrawRuleClickListener(WithdrawActivity withdrawActivity, String rightTitle) {
        super(rightTitle);
        this.activity = withdrawActivity;
    }

    @Override
    public void onActionClick(View v) {
        WebPage webPage = DemoCache.readPagesInfo();
        // If the cached page info is absent or has no withdrawal URL, the tap does nothing.
        if (webPage != null && !TextUtils.isEmpty(webPage.getWithdraw())) {
            CommonWebViewActivity.start(activity.mContext, webPage.getWithdraw());
        }
    }

}
