/*
 * Controls navigation inside ChargeActivity's Alipay web payment view. Links with an Alipay scheme
 * are sent to the Alipay app through an ACTION_VIEW intent, http links load in the same view, and
 * any other URL is swallowed. An SSL error stops the page load.
 */
package com.hi.cat.ui.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChargeWebViewClient extends WebViewClient {

    final ChargeActivity activity;

    ChargeWebViewClient(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling refuses the page instead of proceeding past the certificate error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // If no app can handle the link, the failure opens a dialog offering to install
                // Alipay.
                activity.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(activity.mContext)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", (dialog, which) -> {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            activity.mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            webView.loadUrl(url);
            return true;
        }
        // Returning true keeps the WebView from loading any URL this client does not handle
        // itself.
        return true;
    }
}
