/*
 * Shows a web page in a WebView. The launcher passes a URL, and relative URLs are prefixed with
 * UriProvider.JAVA_WEB_URL; onCreate then binds the views, configures the WebView and loads the
 * page. A JS object named "androidJsObj" is created only when the start URL passes
 * Validator.isValid, and bindBridge then adds or removes it before each load. The right-hand title
 * button takes its config from two sources, RxBus WebNavInfoHolder events and the page itself
 * through CommonWebViewClient, and both store webJsBeanInfo before calling showTitleRight. A
 * ChargeResultEvent closes the screen, and onDestroy unregisters and tears down the WebView.
 */
package com.hi.cat.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.base.TitleBar;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.ui.pay.ChargeResultEvent;
import com.hi.cat.ui.utils.Validator;
import com.hi.cat.utils.WebConfigUtils;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.common.ICommonClient;
import com.hi.xchat_core.common.WebJsBeanInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.online.rapworld.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWebViewActivity extends BaseActivity {

    /**
     * These view fields and webJsBeanInfo are package-private because CommonWebViewClient reads
     * and writes them directly.
     */
    WebView webView;
    ProgressBar progressBar;
    TitleBar mTitleBar;
    TextView titleRightText;
    private String pageUrl;
    WebJsBeanInfo webJsBeanInfo;
    /**
     * Holds the "position" extra plus one, so a launch through start(), which sets no extra, gives
     * 1.
     */
    private int bridgePosition;
    /**
     * Stays null when the start URL fails Validator.isValid, which makes bindBridge a no-op for
     * the whole life of the screen.
     */
    private WebJsInterface jsInterface;

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        webView.getSettings()
                .setJavaScriptEnabled(true);

        webView.getSettings().setUseWideViewPort(true);

        // setMixedContentMode only exists from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Fixing the zoom at 100 keeps the system font-size setting from rescaling page text.
        webView.getSettings().setTextZoom(100);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // The bridge object is created from the start URL only; later loads just attach or detach
        // this same instance.
        if (Validator.isValid(pageUrl)) {
            jsInterface = new WebJsInterface(webView, this);
            jsInterface.setPosition(bridgePosition);
            webView.addJavascriptInterface(jsInterface, "androidJsObj");
        }

        webView.setWebViewClient(new CommonWebViewClient(this, WebConfigUtils.getCertInputStreams()));

        if (mTitleBar != null) {
            mTitleBar.setLeftClickListener(view -> finish());
        }

        // Appends a marker to the default user agent so pages can tell they run inside the app.
        webView.getSettings()
                .setUserAgentString(webView.getSettings().getUserAgentString() + " papaAppAndroid");

        webView.setWebChromeClient(new CommonWebChromeClient(this));

    }


    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);


        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        bridgePosition = intent.getIntExtra("position", 0) + 1;

        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }

        // Any URL containing "http" anywhere is kept as is; anything else is treated as a path,
        // e.g. "a/b.html" becomes JAVA_WEB_URL + "a/b.html".
        if (pageUrl.contains("http")) {
        } else {
            pageUrl = UriProvider.JAVA_WEB_URL + pageUrl;
        }



        // initViews must run before initData and loadUrl, because both dereference webView.
        initTitleBar("");
        initViews();
        initData();
        loadUrl(pageUrl);

        // The subscription lasts until DESTROY and delivers on the main thread because
        // showTitleRight touches views; events carrying null info are ignored.
        RxBus.getInstance().toObservable(WebNavInfoHolder.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<WebNavInfoHolder>) webNavInfoHolder -> {
                    WebJsBeanInfo info = webNavInfoHolder.getInfo();
                    if (info != null) {
                        webJsBeanInfo = info;
                        showTitleRight(info.getData());
                    }
                });
        EventBus.getDefault().register(this);

    }

    /**
     * 充值观察者代码模块
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateInfoEvent(ChargeResultEvent chargeResultEvent) {
        // Any charge result closes the page, whatever its content.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // webView is still null when onCreate finished early on an empty URL.
        if (webView != null) {
            // The WebView is detached from its parent before destroy(), as the platform expects.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.pauseTimers();
            webView.removeAllViews();

            webView.destroy();

        }
        super.onDestroy();
    }

    @CoreEvent(coreClientClass = ICommonClient.class)
    public void onRecieveNeedRefreshWebView() {
        // Reloads the current pageUrl, which also re-runs bindBridge for it.
        if (!StringUtil.isEmpty(pageUrl)) {
            loadUrl(pageUrl);
        }

    }


    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        titleRightText = (TextView) findViewById(R.id.tv_title_right);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void loadUrl(String url) {
        // Empty or null URLs are ignored silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The bridge state is set before loading so the new page starts with the right object
        // present or absent.
        bindBridge(url);
        webView.loadUrl(url);
    }

    /**
     * Only the app's own pages keep the JS bridge; it is taken off before another origin loads
     * and put back when one of the app's pages loads again.
     */
    final void bindBridge(String url) {
        if (jsInterface == null) {
            return;
        }
        if (Validator.isValid(url)) {
            webView.addJavascriptInterface(jsInterface, "androidJsObj");
        } else {
            webView.removeJavascriptInterface("androidJsObj");
        }
    }

    final void showTitleRight(WebJsBeanInfo.DataBean data) {
        // Only type 1 shows the button; any other type leaves its visibility unchanged. Clicking
        // loads data.getLink() through loadUrl, so the bridge is checked for that link too.
        if (webJsBeanInfo.getType() == 1) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText(data.getTitle());
            titleRightText.setOnClickListener(view -> {
                loadUrl(data.getLink());

            });
        }
    }
}
