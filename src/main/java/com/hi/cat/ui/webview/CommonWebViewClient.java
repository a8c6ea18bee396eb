/*
 * Drives page-lifecycle behaviour for CommonWebViewActivity on top of PinnedWebViewClient. When a
 * page finishes, it hides the progress bar and the right title text, then calls a page JS function
 * and passes its parsed WebJsBeanInfo to activity.showTitleRight. Before each in-page navigation
 * it has the activity update the JS bridge for the target URL.
 */
package com.hi.cat.ui.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.hi.cat.libcommon.net.PinnedWebViewClient;
import com.hi.xchat_core.common.WebJsBeanInfo;

import java.util.List;

class CommonWebViewClient extends PinnedWebViewClient {
    final CommonWebViewActivity activity;

    /**
     * baseUrls goes straight to PinnedWebViewClient; the activity passes
     * WebConfigUtils.getCertInputStreams().
     */
    CommonWebViewClient(CommonWebViewActivity activity, List baseUrls) {
        super(baseUrls);
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        com.orhanobut.logger.Logger.e("onPageFinished--------" + url);
        activity.progressBar.setProgress(100);
        activity.progressBar.setVisibility(View.GONE);
        // The button is hidden on every page so a previous page's button does not linger; it
        // reappears only if this page returns a config.
        activity.titleRightText.setVisibility(View.GONE);
        try {
            activity.webView.evaluateJavascript("showTitleRightNoticeFuck()",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript reports the result JSON-encoded, giving the
                            // string "null" when the function is missing or returns nothing.
                            if (!TextUtils.isEmpty(value) && !"null".equals(
                                    value.toLowerCase())) {
                                activity.webJsBeanInfo = JSON.parseObject(value,
                                        WebJsBeanInfo.class);
                                if (activity.webJsBeanInfo == null) {
                                    return;
                                }
                                WebJsBeanInfo.DataBean data = activity.webJsBeanInfo.getData();
                                if (data == null) {
                                    return;
                                }
                                activity.showTitleRight(data);

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The bridge is updated for the target URL before the superclass decides how the
        // navigation is handled.
        activity.bindBridge(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
