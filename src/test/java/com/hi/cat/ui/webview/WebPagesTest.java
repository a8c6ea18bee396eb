/*
 * Drives the in-app web page screen end to end under Robolectric. It logs a user in through the
 * backend rule, caches that user's profile, and opens CommonWebViewActivity with a relative url.
 * It then calls the bridge object that the page's script sees under the name androidJsObj. The
 * steps run in a fixed order: loaded url, the bridge's identity getters, profile opening, the
 * title bar link, then closing the page. Each later step depends on state left by an earlier one,
 * such as the current user, the loaded url and whether the bridge is registered.
 */
package com.hi.cat.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hi.cat.TestBackend;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** A web page of the app with its JS bridge, as a page's script calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Robolectric's application for this test, used both to initialise preferences and to build
     * the launch Intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPageLoadsAndItsScriptReachesTheApp() {
        SharedPreferenceUtils.init(app);
        backend.login("13800000001");
        // Blocks until the profile of uid 10001 is fetched, so that the bridge's getUid below has
        // a current user to return.
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10001").blockingGet();
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(app, CommonWebViewActivity.class).putExtra("url", "/static/rank.html")).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        // The extra holds only a path, and the screen prefixes it with JAVA_WEB_URL before
        // loading, giving JAVA_WEB_URL + "/static/rank.html".
        assertEquals(UriProvider.JAVA_WEB_URL + "/static/rank.html", web.getLastLoadedUrl());

        WebJsInterface js = (WebJsInterface) web.getJavascriptInterface("androidJsObj");
        assertEquals("10001", js.getUid());
        // Only non-emptiness is checked, since the ticket's value comes from the login session.
        assertFalse(js.getTicket().isEmpty());
        js.openPersonPage("10001");
        // Opening one's own uid, 10001, starts no activity, while another uid, 10002, starts
        // UserCenterActivity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        js.openPersonPage("10002");
        assertEquals(UserCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // the page sets up the title bar's link; a page of another origin loses the bridge, the app's own gets it back
        js.initNav("{\"type\":1,\"data\":{\"title\":\"规则\",\"link\":\"https://elsewhere.example/rules\"}}");
        TextView right = page.findViewById(R.id.tv_title_right);
        assertEquals("规则", right.getText().toString());
        right.performClick();
        assertEquals("https://elsewhere.example/rules", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface("androidJsObj"));
        // Routing the app's own rank url through the WebViewClient registers the very same bridge
        // object again, not a new one, which is why assertSame is used.
        web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webview), UriProvider.JAVA_WEB_URL + "/static/rank.html");
        assertSame(js, web.getJavascriptInterface("androidJsObj"));
        // Here goBack ends the activity rather than stepping back within the WebView.
        js.goBack();
        assertTrue(page.isFinishing());
    }
}
