/*
 * Runs AuthCoreImpl end to end against a local BackendServer. setUp points the local environment
 * of UriProvider at the server's port, builds the app's HTTP client with its parameter and
 * encryption interceptors, clears any saved account and ticket, registers the auth core and
 * subscribes an Events recorder on CoreEventBus. The tests drive login, ticket, recommend and
 * logout calls, then compare the ordered list of events the core posted. Rx schedulers run in
 * place, so each call has finished and its events are recorded before the next line runs.
 */
package com.hi.xchat_core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.ArrayMap;

import com.hi.cat.libcommon.net.client.HttpClientFactory;
import com.hi.cat.libcommon.net.client.config.builder.RequestBuilder;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.JsonUtils;
import com.hi.cat.utils.SpUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.interceptor.ParamsEncryptionInterceptor;
import com.hi.xchat_core.interceptor.ParamsInterceptor;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.coremanager.CoreRegistry;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * AuthCoreImpl against the backend stand-in, reached through the local environment setting and
 * the app's own client; requests run in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthCoreImplTest {

    /**
     * Records each IAuthClient event the core posts as a short string in arrival order, so a test
     * checks both which events fired and their sequence.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @CoreEvent(coreClientClass = IAuthClient.class)
        public void onLogin(AccountInfo info) {
            // The uid is part of the entry, so a login for a different account would not match the
            // expected list.
            seen.add("login " + info.getUid());
        }

        @CoreEvent(coreClientClass = IAuthClient.class)
        public void onLogout() {
            seen.add("logout");
        }

        @CoreEvent(coreClientClass = IAuthClient.class)
        public void onNeedLogin() {
            seen.add("needLogin");
        }

        @CoreEvent(coreClientClass = IAuthClient.class)
        public void onLoginFail(String error) {
            seen.add("loginFail " + error);
        }

        @CoreEvent(coreClientClass = IAuthClient.class)
        public void onSetRecommend() {
            seen.add("recommend");
        }

        @CoreEvent(coreClientClass = IAuthClient.class)
        public void onSetRecommendFail(String error) {
            seen.add("recommendFail " + error);
        }
    }

    private BackendServer server;
    private final Events events = new Events();
    /**
     * Obtained from CoreEventBus after registration rather than constructed directly, so the bus
     * delivers this core's events to the recorder.
     */
    private IAuthCore auth;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BasicConfig.INSTANCE.setAppContext(app);
        // Port 0 lets the server pick a free port, read back with getPort for the local URL.
        server = BackendServer.start(0);
        // The environment type and the local URL must be stored before UriProvider.init, which
        // reads them to choose JAVA_WEB_URL used just below.
        AppPrefs.getInstance(app).putInt(UriProvider.ENVIROMENT_TYPE, UriProvider.ENVIROMENT_TYPE_LOCAL_DEBUG);
        SpUtils.getDefault().putString2(UriProvider.ENVIROMENT_LOCAL_URL, "http://127.0.0.1:" + server.getPort());
        UriProvider.init();

        // Base parameters that ParamsInterceptor adds to requests; the two interceptors are added
        // in this order.
        Map<String, String> params = new ArrayMap<>();
        params.put("os", "android");
        RequestBuilder builder = HttpClientFactory.create(app);
        builder.baseUrl(UriProvider.JAVA_WEB_URL);
        builder.addInterceptor(new ParamsInterceptor(params));
        builder.addInterceptor(new ParamsEncryptionInterceptor());
        // The built client is not kept by the test; the call is made for its effect.
        builder.build();

        // Clears any account and ticket left by an earlier run, so each test starts logged out.
        DemoCache.saveCurrentAccountInfo(null);
        DemoCache.saveTicketInfo(null);
        CoreRegistry.clearInstances();
        CoreRegistry.register(IAuthCore.class, AuthCoreImpl.class);
        auth = CoreEventBus.getCoreInstance(IAuthCore.class);
        CoreEventBus.registerObject(events);
    }

    @After
    public void tearDown() {
        // Undoes setUp: the recorder leaves the bus, the server stops and the schedulers return to
        // their defaults.
        CoreEventBus.unregister(events);
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void loginKeepsAccountAndTicketUntilLogout() {
        // With nothing saved, autoLogin leaves the core logged out with an empty ticket and posts
        // needLogin, the first recorded event.
        auth.autoLogin();
        assertFalse(auth.isLogin());
        assertEquals("", auth.getTicket());

        // The right password logs in uid 10001 and a non-empty ticket arrives, which posts the
        // first login event.
        auth.login("13800000001", "123456", "");
        assertTrue(auth.isLogin());
        assertEquals(10001, auth.getCurrentUid());
        assertFalse(auth.getTicket().isEmpty());
        // the ticket is what the app's client sends with later calls
        auth.setRecommend(true);

        // a new start reads the account and ticket back
        IAuthCore restarted = new AuthCoreImpl();
        // A new AuthCoreImpl reads the saved account and ticket back, so its uid and ticket match;
        // its autoLogin posts the second login event.
        assertEquals(10001, restarted.getCurrentUid());
        assertEquals(auth.getTicket(), restarted.getTicket());
        restarted.autoLogin();

        // Logout clears the state in memory and the saved copy, so a fresh instance is logged out
        // too, and the recommend call after it fails with the ticket message.
        auth.logout();
        assertFalse(auth.isLogin());
        assertEquals("", auth.getTicket());
        assertFalse(new AuthCoreImpl().isLogin());
        auth.setRecommend(true);

        // needLogin from the first autoLogin, the login, the recommend, the restarted core's
        // login, the logout, then the refused recommend.
        assertEquals(List.of("needLogin", "login 10001", "recommend", "login 10001", "logout",
                "recommendFail ticket invalid, please log in again"), events.seen);
    }

    @Test
    public void wrongPasswordOrRefusedTokenLeaveNobodyLoggedIn() {
        // a refused login also clears whatever account was kept
        auth.login("13800000001", "654321", "");
        // The refused login posts logout before loginFail with the server's message, and no ticket
        // is kept.
        assertFalse(auth.isLogin());
        assertEquals("", auth.getTicket());

        // a saved account whose token the server no longer knows gets no ticket and is logged out
        DemoCache.saveCurrentAccountInfo(JsonUtils.fromJson("{\"uid\":10001,\"access_token\":\"stale\",\"imUid\":\"10001\"}", AccountInfo.class));
        IAuthCore restarted = new AuthCoreImpl();
        assertTrue(restarted.isLogin());
        // requestTicket is refused for the token, which logs the core out and clears the saved
        // account, so yet another instance reads uid 0.
        restarted.requestTicket();
        assertFalse(restarted.isLogin());
        assertEquals(0, new AuthCoreImpl().getCurrentUid());

        // Only three events: the logout and loginFail of the wrong password, then the logout from
        // the refused token.
        assertEquals(List.of("logout", "loginFail wrong phone or password", "logout"), events.seen);
    }
}
