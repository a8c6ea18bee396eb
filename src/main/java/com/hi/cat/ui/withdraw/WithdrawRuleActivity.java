/*
 * Shows the withdrawal rules page in a WebView. The address comes from the cached page info, and
 * when there is no cached page or the address is empty, nothing is loaded and the view stays
 * blank.
 */
package com.hi.cat.ui.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hi.cat.base.BaseActivity;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.initial.bean.WebPage;
import com.online.rapworld.R;

public class WithdrawRuleActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_rule);
        initTitleBar("提现规则");
        webView = findViewById(R.id.wv_view);
        WebPage webPage = DemoCache.readPagesInfo();
        if (webPage != null && !TextUtils.isEmpty(webPage.getWithdraw())) {
            webView.loadUrl(webPage.getWithdraw());
        }
        // Colour 0 is fully transparent, so the activity's own background shows behind the page.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

}
