package com.hi.cat;

import android.app.Application;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import com.bumptech.glide.request.target.ViewTarget;
import com.hi.cat.application.XChatApplication;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.SpUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.Env;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.auth.AuthCoreImpl;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.im.custom.bean.HttpNoticeAttachment;
import com.hi.xchat_core.im.login.IIMLoginCore;
import com.hi.xchat_core.im.login.IMLoginCoreImpl;
import com.hi.xchat_core.linked.ILinkedCore;
import com.hi.xchat_core.linked.LinkedCoreImpl;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.UserCoreImpl;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.coremanager.CoreRegistry;
import com.hi.xchat_framework.coremanager.ICore;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.prefs.AppPrefs;
import com.netease.nimlib.NimServer;
import com.online.rapworld.MainApplication;
import com.taobao.accs.common.ThreadPoolExecutorFactory;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.LockSupport;

import backend.BackendServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * A fresh backend stand-in for each test, the app pointed at it by its local-environment setting and its
 * network set up by XChatApplication.initNetwork; the auth, user, IM login and linked cores registered; requests
 * run in place. The port stays the same for the whole run, since the app keeps its first services (ApiManage).
 */
public class TestBackend extends ExternalResource {
    /**
     * Static. The first test starts the server with 0, and every later test reuses the port that
     * test got.
     */
    private static int port;
    /**
     * Latches once the push retry has been seen, so later calls skip the wait.
     */
    private static boolean pushRetryDropped;
    public BackendServer server;
    private final List<Class<? extends ICore>> cores = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        // Errors with nowhere to go are printed. Otherwise RxJava rethrows them on the thread,
        // which can fail an unrelated test.
        RxJavaPlugins.setErrorHandler(e -> e.printStackTrace());
        // Trampoline runs io, computation and main-thread work in place, so a request finishes
        // before the call that made it returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The first start decides the port for the whole run.
        server = BackendServer.start(port);
        connectIm(server);
        port = server.getPort();
        String url = "http://127.0.0.1:" + port;
        // an app created lazily (MainApplication) starts pointed at the backend too, as AppStart starts it
        ApplicationLifecycleCallback starting = (created, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                created.getApplicationInfo().nativeLibraryDir = created.getApplicationInfo().dataDir + "/lib";
                point(created, url);
            }
        };
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(starting);
        // a phone starts the app once per process, but here each test starts it: Glide's once-only tag id is let go
        Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        tagUsed.setAccessible(true);
        tagUsed.setBoolean(null, false);
        // nor does a tap of the last test count as just made: the app drops a tap within half a second of the last one
        Field lastClick = AppContextHolder.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Reset to 0 so that the first tap of this test is not dropped as too close to the last
        // test's tap.
        lastClick.setLong(null, 0);
        Application app;
        try {
            app = RuntimeEnvironment.getApplication();
        } catch (RuntimeException | Error e) {
            server.stop();
            throw e;
        }
        // Removed once the app exists, so each test's callback does not pile up holding an older
        // url.
        ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(starting);
        // Pointed again because an app created before this test's callback was added has not seen
        // it.
        point(app, url);
        Env.instance().init();
        // Built after Env is initialised, so the network starts from the local url set in point().
        XChatApplication.initNetwork(app, UriProvider.JAVA_WEB_URL);

        // Account, ticket and core instances are cleared so that no login carries over from the
        // last test.
        DemoCache.saveCurrentAccountInfo(null);
        DemoCache.saveTicketInfo(null);
        CoreRegistry.clearInstances();
        register(IAuthCore.class, AuthCoreImpl.class);
        register(IUserCore.class, UserCoreImpl.class);
        register(IIMLoginCore.class, IMLoginCoreImpl.class);
        register(ILinkedCore.class, LinkedCoreImpl.class);
    }

    /** The backend's room notices reach the IM stand-in's chat rooms, as a real backend's reach the IM service. */
    public static void connectIm(BackendServer server) {
        server.setRoomPush((roomId, eventId) -> {
            // Each push becomes one room message for that room, with the event id carried in key.
            HttpNoticeAttachment notice = new HttpNoticeAttachment(32, 321);
            notice.key = eventId;
            NimServer.putRoomMessage(roomId, notice);
        });
    }

    private static void point(Application app, String url) {
        AppContextHolder.init(app);
        BasicConfig.INSTANCE.setAppContext(app);
        // The local-debug environment type together with the local url is what points the app at
        // this server.
        AppPrefs.getInstance(app).putInt(UriProvider.ENVIROMENT_TYPE, UriProvider.ENVIROMENT_TYPE_LOCAL_DEBUG);
        SpUtils.getDefault().putString2(UriProvider.ENVIROMENT_LOCAL_URL, url);
    }

    /** Registers a core for this test; its instance stops hearing events when the test ends. */
    public void register(Class<? extends ICore> core, Class<? extends CoreBase> impl) {
        CoreRegistry.register(core, impl);
        cores.add(core);
    }

    /** Logs a seed user in (password 123456) as the login screen does; the user and IM cores follow it. */
    public IAuthCore login(String phone) {
        // Created before login so that they exist when the login's events arrive.
        CoreEventBus.getCore(IUserCore.class);
        CoreEventBus.getCore(IIMLoginCore.class);
        IAuthCore auth = CoreEventBus.getCore(IAuthCore.class);
        auth.login(phone, "123456", "");
        return auth;
    }

    @Override
    protected void after() {
        for (Class<? extends ICore> core : cores) {
            // Unregisters each instance this test used, since clearing the registry does not take
            // old instances off the bus.
            CoreEventBus.unregister(CoreEventBus.getCoreInstance(core));
        }
        server.stop();
        // Puts back the default schedulers, so trampolining stays inside these tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Only the full app, MainApplication, starts the push agent.
        if (RuntimeEnvironment.getApplication() instanceof MainApplication) {
            dropPushRetry();
        }
    }

    /**
     * Started off an emulator, the app's push agent has its transport (ACCS) retry the connection two minutes on, from
     * its own thread: there is no push server here, and Robolectric answers the retry's bind of the SDK's ChannelService
     * with no component name, in whatever test runs then. The transport starts once a process: the first time, this
     * waits for the retry to be scheduled; each time, it drops what is scheduled.
     */
    public static void dropPushRetry() {
        Queue<Runnable> pending = ThreadPoolExecutorFactory.getScheduledExecutor().getQueue();
        // Waits at most 200 × 50 ms = 10 s for the retry to be queued, and only until it has been
        // seen once.
        for (int i = 0; i < 200 && !pushRetryDropped && pending.isEmpty(); i++) {
            LockSupport.parkNanos(50_000_000L);
        }
        // Stays false while nothing has been queued, so the next call waits again.
        pushRetryDropped |= !pending.isEmpty();
        // Clearing the queue drops the scheduled tasks but leaves the shared executor running.
        pending.clear();
    }
}
