/*
 * Mirrors page loading in CommonWebViewActivity: the progress bar shows the percentage and is
 * hidden once it reaches 100, and the title bar shows each page title the WebView reports.
 */
package com.hi.cat.ui.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CommonWebChromeClient extends WebChromeClient {
    /**
     * Writes directly to the activity's progressBar and mTitleBar, so both must exist before pages
     * load.
     */
    final CommonWebViewActivity activity;

    CommonWebChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        activity.mTitleBar.setTitle(title);
    }


}
