package com.online.rapworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;

import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** The real start-up: the manifest's MainApplication hands on to XChatApplication, which registers the cores. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainApplicationTest {
    private ApplicationLifecycleCallback local;

    @Test
    public void startUpRegistersTheCoresAndPointsTheClientAtTheLocalEnvironment() throws Exception {
        String url = "http://127.0.0.1:" + BackendServer.start(0).getPort();
        local = AppStart.pointAt(url);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertEquals(url, UriProvider.getServerUrl());

        IAuthCore auth = CoreEventBus.getCoreInstance(IAuthCore.class);
        auth.login("13800000001", "123456", null);
        for (int i = 0; i < 100 && !auth.isLogin(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(auth.isLogin());
        assertEquals(10001L, auth.getCurrentUid());
        assertTrue(CoreEventBus.getCoreInstance(IUserCore.class) != null);
    }
}
