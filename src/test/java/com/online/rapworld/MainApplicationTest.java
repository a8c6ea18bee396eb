/*
 * Robolectric tests that boot the app's own Application and check what its start-up leaves behind:
 * cores reachable through CoreEventBus, a server URL pointing at a local BackendServer, a pending
 * PapaService job, screen broadcasts that open and close OnePiexlActivity, and push registration
 * that depends on whether EmulatorUtils sees an emulator. Each test calls startUp before it
 * touches the application. With LazyApplication ON, the application is only created at
 * RuntimeEnvironment.getApplication(), so the backend, AppStart.pointAt and the lifecycle callback
 * are all in place before MainApplication's onCreate runs. After each test,
 * TestBackend.dropPushRetry is called, but only off an emulator.
 */
package com.online.rapworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import com.hi.cat.TestBackend;
import com.hi.cat.libcommon.service.PapaService;
import com.hi.cat.ui.keepalive.OnePiexlActivity;
import com.hi.cat.service.UmengNotificationService;
import com.hi.cat.utils.EmulatorUtils;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** The real start-up: the manifest's MainApplication hands on to XChatApplication, which registers the cores. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainApplicationTest {
    private ApplicationLifecycleCallback local;
    /**
     * The current test's backend base URL, which must equal UriProvider.getServerUrl() once
     * start-up has run.
     */
    private String url;
    // the push agent is one per process; each test's start-up begins with it unregistered
    private final ApplicationLifecycleCallback unregistered = (app, stage) -> {
        // This runs at PRE_ON_CREATE, before MainApplication can set a callback of its own. So a
        // null callback seen afterwards can only mean that this start-up skipped registration.
        if (stage == ApplicationStage.PRE_ON_CREATE) {
            PushAgent.getInstance(app).setRegisterCallback(null);
        }
    };

    @After
    public void noPushRetryLeft() {
        if (!EmulatorUtils.isEmulator()) {
            TestBackend.dropPushRetry();
        }
    }

    private Application startUp() throws Exception {
        url = "http://127.0.0.1:" + BackendServer.start(0).getPort();
        // The URL is handed over before the application exists, so the start-up that follows can
        // see it.
        local = AppStart.pointAt(url);
        // This must come before getApplication below, because that call is what creates the
        // application and fires PRE_ON_CREATE.
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(unregistered);
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void startUpRegistersTheCoresAndPointsTheClientAtTheLocalEnvironment() throws Exception {
        Application app = startUp();
        assertTrue(app instanceof MainApplication);
        assertEquals(url, UriProvider.getServerUrl());

        IAuthCore auth = CoreEventBus.getCoreInstance(IAuthCore.class);
        // Login answers asynchronously. The loop polls up to 100 times with 50 ms between tries,
        // about five seconds in all, and idles the main looper each time so that results posted
        // there are delivered.
        auth.login("13800000001", "123456", null);
        for (int i = 0; i < 100 && !auth.isLogin(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(auth.isLogin());
        assertEquals(10001L, auth.getCurrentUid());
        assertTrue(CoreEventBus.getCoreInstance(IUserCore.class) != null);
    }

    @Test
    public void startUpSchedulesTheJobAndTheScreenTurnsTheOnePixelScreenOnAndOff() throws Exception {
        Application app = startUp();
        // If no job were pending, get(0) would throw IndexOutOfBoundsException rather than fail
        // the assertion.
        assertEquals(PapaService.class.getName(), app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling runs the receiver for the broadcast; it starts the one-pixel activity.
        // Robolectric only records that start, so the activity is built here from the recorded
        // intent.
        ShadowLooper.idleMainLooper();
        OnePiexlActivity onePixel = Robolectric.buildActivity(OnePiexlActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Screen-on has to finish the one-pixel activity and start an intent with CATEGORY_HOME.
        // getNextStartedActivity consumes each recorded start in turn.
        ShadowLooper.idleMainLooper();
        assertTrue(onePixel.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void offAnEmulatorThePushAgentsAnswerIsThePushToken() throws Exception {
        Application app = startUp();
        // the service the agent hands messages to is declared
        assertEquals(UmengNotificationService.class.getName(), app.getPackageManager().getServiceInfo(new ComponentName(app, UmengNotificationService.class), 0).name);
        // Calling the callback that start-up registered plays the push SDK's answer with a token.
        PushAgent.getInstance(app).getRegisterCallback().onSuccess("device-1");
        assertEquals("device-1", MainApplication.getInstance().pushToken);
    }

    @Test
    public void onAnEmulatorNoPushIsRegistered() throws Exception {
        // The fingerprint has to be set before startUp so that EmulatorUtils, consulted during
        // start-up, reports an emulator.
        ShadowBuild.setFingerprint("generic/sdk_phone_x86/generic_x86:9/PSR1.180720.075/5124027:userdebug/test-keys");
        Application app = startUp();
        assertNull(PushAgent.getInstance(app).getRegisterCallback());
        // No callback was registered, so nothing ever writes a token and pushToken stays empty.
        assertEquals("", MainApplication.getInstance().pushToken);
    }
}
