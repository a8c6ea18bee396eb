package com.hi.cat;

import android.app.Application;
import android.os.Build;
import android.util.ArrayMap;

import com.hi.cat.libcommon.net.CommonInterceptor;
import com.hi.cat.libcommon.net.client.HttpClientFactory;
import com.hi.cat.libcommon.net.client.config.builder.RequestBuilder;
import com.hi.cat.libcommon.util.DeviceUtils;
import com.hi.cat.libcommon.util.VersionCodeUtil;
import com.hi.cat.utils.ApiParamCodec;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.cat.utils.SpUtils;
import com.hi.cat.utils.WebConfigUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.Env;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.auth.AuthCoreImpl;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.im.login.IIMLoginCore;
import com.hi.xchat_core.im.login.IMLoginCoreImpl;
import com.hi.xchat_core.interceptor.NoParamsInterceptor;
import com.hi.xchat_core.interceptor.ParamsEncryptionInterceptor;
import com.hi.xchat_core.interceptor.ParamsInterceptor;
import com.hi.xchat_core.linked.ILinkedCore;
import com.hi.xchat_core.linked.LinkedCoreImpl;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.UserCoreImpl;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.coremanager.CoreRegistry;
import com.hi.xchat_framework.coremanager.ICore;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.DeviceIdUtil;
import com.hi.xchat_framework.util.util.prefs.AppPrefs;
import com.talnedor.http_capture.j;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * A fresh backend stand-in for each test, the app pointed at it by its local-environment setting and its
 * network set up as XChatApplication.initNetwork does; the auth, user, IM login and linked cores registered; requests
 * run in place. The port stays the same for the whole run, since the app keeps its first services (ApiManage).
 */
public class TestBackend extends ExternalResource {
    private static int port;
    public BackendServer server;
    private final List<Class<? extends ICore>> cores = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        RxJavaPlugins.setErrorHandler(e -> e.printStackTrace());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BasicConfig.INSTANCE.setAppContext(app);
        server = BackendServer.start(port);
        port = server.getPort();
        AppPrefs.getInstance(app).putInt(UriProvider.ENVIROMENT_TYPE, UriProvider.ENVIROMENT_TYPE_LOCAL_DEBUG);
        SpUtils.getDefault().putString2(UriProvider.ENVIROMENT_LOCAL_URL, "http://127.0.0.1:" + port);
        Env.instance().init();

        Map<String, String> params = new ArrayMap<>();
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("appType", "1");
        params.put("ispType", String.valueOf(DeviceUtils.getOperatorIndex(app)));
        params.put("netType", String.valueOf(DeviceUtils.getSimType(app)));
        params.put("model", DeviceUtils.getModel());
        params.put("appVersion", AppVersionUtil.getCurrentVersionName());
        params.put("appVersionCode", String.valueOf(VersionCodeUtil.getVersionCode(app)));
        params.put("deviceId", DeviceIdUtil.getDeviceId(app));
        params.put("channel", AppVersionUtil.getChannel());
        RequestBuilder builder = HttpClientFactory.create(app);
        builder.baseUrl(UriProvider.JAVA_WEB_URL);
        builder.addInterceptor(new ParamsInterceptor(params));
        builder.addInterceptor(new NoParamsInterceptor());
        builder.addInterceptor(new ParamsEncryptionInterceptor());
        builder.addInterceptor(new j(new ApiParamCodec()));
        builder.addInterceptor(WebConfigUtils.getInterceptor());
        builder.addInterceptor(new CommonInterceptor());
        builder.build();

        DemoCache.saveCurrentAccountInfo(null);
        DemoCache.saveTicketInfo(null);
        CoreRegistry.clearInstances();
        register(IAuthCore.class, AuthCoreImpl.class);
        register(IUserCore.class, UserCoreImpl.class);
        register(IIMLoginCore.class, IMLoginCoreImpl.class);
        register(ILinkedCore.class, LinkedCoreImpl.class);
    }

    /** Registers a core for this test; its instance stops hearing events when the test ends. */
    public void register(Class<? extends ICore> core, Class<? extends CoreBase> impl) {
        CoreRegistry.register(core, impl);
        cores.add(core);
    }

    /** Logs a seed user in (password 123456) as the login screen does; the user and IM cores follow it. */
    public IAuthCore login(String phone) {
        CoreEventBus.getCore(IUserCore.class);
        CoreEventBus.getCore(IIMLoginCore.class);
        IAuthCore auth = CoreEventBus.getCore(IAuthCore.class);
        auth.login(phone, "123456", "");
        return auth;
    }

    @Override
    protected void after() {
        for (Class<? extends ICore> core : cores) {
            CoreEventBus.unregister(CoreEventBus.getCoreInstance(core));
        }
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
