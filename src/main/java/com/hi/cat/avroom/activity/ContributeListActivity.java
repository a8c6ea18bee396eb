/*
 * Shows the room contribution ranking as a web page. The WebView gets JavaScript, a JS bridge, no
 * cache, and a client built from the app's certificate streams. The URL comes from the cached
 * WebPage config plus room and user uids. The page loads on create and again whenever
 * ICommonClient signals a refresh.
 */
package com.hi.cat.avroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.libcommon.net.PinnedWebViewClient;
import com.hi.cat.ui.webview.WebJsInterface;
import com.hi.cat.utils.WebConfigUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.common.ICommonClient;
import com.hi.xchat_core.initial.bean.WebPage;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

public class ContributeListActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_list);
        webView = findViewById(R.id.web_view);
        // Colour 0 is fully transparent, so the activity behind shows through while the page
        // loads.
        webView.setBackgroundColor(0);
        initWebView();
        loadRankPage();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // A fixed 100 percent zoom keeps the page layout the same regardless of the system font
        // size.
        webView.getSettings().setTextZoom(100);
        //禁用webview缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        WebJsInterface webJsInterface = new WebJsInterface(webView, this);
        // Page scripts reach WebJsInterface under the name androidJsObj.
        webView.addJavascriptInterface(webJsInterface, "androidJsObj");
        // The client is built from the certificate input streams supplied by WebConfigUtils.
        webView.setWebViewClient(new PinnedWebViewClient(WebConfigUtils.getCertInputStreams()));
        // Appends " papaAppAndroid" to the default user agent so the served page can recognise the
        // app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " papaAppAndroid");
    }

    private void loadRankPage() {
        long currentUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
        // Outside a room the room uid sent is 0.
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        WebPage pagesInfo = DemoCache.readPagesInfo();
        // If no page config is cached, or the rank URL is empty, nothing is loaded.
        if (pagesInfo != null && !TextUtils.isEmpty(pagesInfo.getRoomRank())) {
            // For example, a rank URL ".../rank" with room uid 12 and uid 34 gives
            // ".../rank?roomUid=12&uid=34".
            String getURL = pagesInfo.getRoomRank() + "?roomUid=" + roomUid + "&uid=" + currentUid;
            webView.loadUrl(getURL);
            // This static call applies to every WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }


    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }
    /**************************************************************************************/
    @CoreEvent(coreClientClass = ICommonClient.class)
    public void onRecieveNeedRefreshWebView() {
        loadRankPage();
    }
}
