package com.online.rapworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.SpUtils;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.prefs.AppPrefs;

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
        local = (app, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                app.getApplicationInfo().nativeLibraryDir = app.getApplicationInfo().dataDir + "/lib";
                AppPrefs.getInstance(app).putInt(UriProvider.ENVIROMENT_TYPE, UriProvider.ENVIROMENT_TYPE_LOCAL_DEBUG);
                AppContextHolder.init(app);
                SpUtils.getDefault().putString2(UriProvider.ENVIROMENT_LOCAL_URL, url);
            }
        };
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(local);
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
