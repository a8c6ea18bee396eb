/*
 * Shows the URL passed to start in a WebView with JavaScript enabled. onCreate reads the URL
 * before initWebView, which needs it to decide on the JavaScript bridge, and then loads the page.
 * onDestroy detaches and destroys the WebView.
 */
package com.hi.cat.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.libcommon.net.PinnedWebViewClient;
import com.hi.cat.ui.utils.Validator;
import com.hi.cat.utils.KeyboardAdjuster;
import com.hi.cat.utils.WebConfigUtils;
import com.online.rapworld.R;

public class WebViewActivity extends BaseActivity {

    private String url = "";

    private WebView webView;
    private int backgroundColor = Color.TRANSPARENT;

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed content loads in compatibility mode instead of the platform
            // default, which blocks it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Fixes text zoom at 100 percent so the system font size does not rescale pages.
        webView.getSettings().setTextZoom(100);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebChromeClient(new WebChromeClient());

        // The androidJsObj bridge is added only when Validator accepts the URL; other pages get no
        // bridge.
        if (Validator.isValid(url)) {
            WebJsInterface jsInterface = new WebJsInterface(webView, this);
            webView.addJavascriptInterface(jsInterface, "androidJsObj");
        }

        // Page loads go through a PinnedWebViewClient built from the certificate streams that
        // WebConfigUtils returns.
        webView.setWebViewClient(new PinnedWebViewClient(WebConfigUtils.getCertInputStreams()));

        // Pages see this token appended to the default user agent.
        webView.getSettings()
                .setUserAgentString(webView.getSettings().getUserAgentString() + " papaAppAndroid");

    }


    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webViewUrl", url);
        context.startActivity(intent);
    }

    /**
     * The close animation applies to every finish, including the one onCreate makes for an empty
     * URL.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.seedbean_activity_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        backgroundColor = getIntent().getIntExtra("activity_bg_color", Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        url = getIntent().getStringExtra("webViewUrl");
        if (TextUtils.isEmpty(url)) {
            finish();
        }

        KeyboardAdjuster.attach(this);
        initWebView();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before destroy, as WebView requires. Loading,
            // scripts, history and child views are then cleared.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
