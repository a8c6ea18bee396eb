/*
 * Starts the app through Tinker's application-like wrapper. Attaching the base context installs
 * multidex and then Tinker. onCreate initialises the NIM IM client in every process, but does app,
 * network, hotfix and crash-report setup only in the main process. The app setup registers core
 * modules, builds the shared HTTP client with common request parameters, and starts IM observers.
 * The class is also NIM's message filter: it takes one kind of incoming custom message out of the
 * normal flow and posts it as a room event, and buildSdkOptions plugs NotifyCustomizer into the
 * notification options.
 */
package com.hi.cat.application;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.multidex.MultiDex;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.ViewTarget;
import com.hi.cat.NimMiddleActivity;
import com.hi.cat.reciever.ConnectiveChangedReceiver;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.cat.utils.ApiParamCodec;
import com.hi.cat.utils.WebConfigUtils;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.DirectoryUtils;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.cat.libcommon.net.CommonInterceptor;
import com.hi.cat.libcommon.net.client.HttpClientFactory;
import com.hi.cat.libcommon.net.client.config.builder.RequestBuilder;
import com.hi.cat.libcommon.util.DeviceUtils;
import com.hi.cat.libcommon.util.VersionCodeUtil;
import com.hi.xchat_core.CoreRegisterCenter;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.Env;
import com.hi.xchat_core.LoginSyncDataStatusObserver;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.login.IIMLoginCore;
import com.hi.xchat_core.im.message.IIMMessageCore;
import com.hi.xchat_core.im.notification.INotificationCore;
import com.hi.xchat_core.im.room.IIMRoomCore;
import com.hi.xchat_core.im.sysmsg.ISysMsgCore;
import com.hi.xchat_core.interceptor.NoParamsInterceptor;
import com.hi.xchat_core.interceptor.ParamsEncryptionInterceptor;
import com.hi.xchat_core.interceptor.ParamsInterceptor;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.PayModel;
import com.hi.xchat_core.realm.IRealmCore;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.DeviceIdUtil;
import com.talnedor.http_capture.CaptureInterceptor;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.online.rapworld.MainActivity;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class XChatApplication extends DefaultApplicationLike implements IMMessageFilter {
    /**
     * Set in onCreate and stays null until then.
     */
    private static XChatApplication instance;
    static {
        // Runs once when the class loads, so every SmartRefreshLayout built later gets this header
        // and footer unless it sets its own. The header draws over the content instead of pushing
        // it down.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {

            layout.setEnableHeaderTranslationContent(false);
            MaterialHeader header = new MaterialHeader(context);
            header.setShowBezierWave(false);
            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> new ClassicsFooter(context).setDrawableSize(20.0F));
    }

    public XChatApplication(Application application, int tinkerFlags,
                            boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                            long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     * Created during construction, so it already exists when onCreate calls buildSdkOptions.
     */
    private MessageNotifierCustomization notifyCustomizer = new NotifyCustomizer(this);

    /**
     * The verifier is hooked only when the brand matches either listed brand in any letter case,
     * or when the manufacturer equals the first one exactly. An empty brand skips the hook even if
     * the manufacturer matches.
     */
    private void initBrandVerifier() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(brand) && ("HUAWEI".toLowerCase().equals(brand.toLowerCase())
                || "HONOR".toLowerCase().equals(brand.toLowerCase())
                || "HUAWEI".equals(manufacturer))) {
            com.llew.huawei.verifier.LoadedApkHuaWei.hookHuaWeiVerifier(getApplication());
        }
    }

    //初始化第三方UI界面
    private void initNimUi() {
        //和UI工程相关的初始化
        NimUIKit.init(getApplication());
        // Registering this object makes NIM ask shouldIgnore about incoming messages.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker, in the base-context stage, so both are in place
        // before onCreate runs.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(getApplication());

        // NIM init runs in every process, before the main-process check, with the cached login
        // info and the options built below.
        NIMClient.init(getApplication(), DemoCache.loginInfo(getApplication().getApplicationContext()), buildSdkOptions());
        // This block runs only in the process named after the package; other processes get just
        // NIM, the brand hook and Fresco.
        if (isMainProcess(getApplication())) {
            // Errors that RxJava cannot deliver are printed rather than passed to its default
            // handler, which would crash the app.
            RxJavaPlugins.setErrorHandler(e -> e.printStackTrace());

            // 指定Glide使用的view tag id
            ViewTarget.setTagId(R.id.tag_glide);
            String channelId = AppVersionUtil.getChannel();

            initApp(channelId);
            // initHotfix runs before Bugly.init, so the patch listener and hotfix flags are set
            // before Bugly starts.
            initHotfix();
            Bugly.init(getApplication().getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            // The channel is set only when one was read; an empty channel leaves Bugly's default.
            if (!TextUtils.isEmpty(channelId)) {
                Bugly.setAppChannel(getApplication(), channelId);
            }
        }
        // Runs in every process, after the main-process setup.
        initBrandVerifier();

        com.facebook.drawee.backends.pipeline.Fresco.initialize(getApplication().getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Beta.unInit();
    }

    public SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        options.asyncInitSDK = true;
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = NimMiddleActivity.class;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;
        options.messageNotifierCustomization = notifyCustomizer;

        options.appKey = "YOUR_NIM_APP_KEY" ;
        // If the storage path can't be resolved, the exception is printed and sdkStorageRootPath
        // stays unset, so NIM uses its own default.
        try {
            String sdkPath = DirectoryUtils.getStoragePath(getApplication().getPackageName() + "/nim");
            options.sdkStorageRootPath = sdkPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        options.preloadAttach = true;
        // Thumbnails are half the screen width: a display 1080 px wide gives 540.
        options.thumbnailSize = getApplication().getResources().getDisplayMetrics().widthPixels / 2;
        return options;
    }

    /**
     * True only when the current process name equals the package name, the name of the app's
     * default process.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    /**
     * Searches the running app processes for this pid, retrying every 100 ms until it finds a
     * non-empty name, and blocks the calling thread until then. An interrupt during the sleep is
     * printed and the loop carries on.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        String processName = null;
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (TextUtils.isEmpty(processName)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        return processName;
    }

    /**
     * Builds the shared HTTP client for the given base URL. The common device and app fields go in
     * through ParamsInterceptor, followed by the other interceptors in the order shown.
     */
    public static void initNetwork(Context context, String baseUrl) {
        Map<String, String> params = new ArrayMap<>();
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        // appType is fixed to 1; ispType and netType are numeric indices from DeviceUtils, turned
        // into strings.
        params.put("appType", "1");
        params.put("ispType", String.valueOf(DeviceUtils.getOperatorIndex(context)));
        params.put("netType", String.valueOf(DeviceUtils.getSimType(context)));
        params.put("model", DeviceUtils.getModel());
        params.put("appVersion", AppVersionUtil.getCurrentVersionName());
        params.put("appVersionCode", String.valueOf(VersionCodeUtil.getVersionCode(context)));
        params.put("deviceId", DeviceIdUtil.getDeviceId(context));
        params.put("channel", AppVersionUtil.getChannel());

        RequestBuilder requestBuilder = HttpClientFactory.create(context);
        requestBuilder.baseUrl(baseUrl);
        requestBuilder.addInterceptor(new ParamsInterceptor(params));
        requestBuilder.addInterceptor(new NoParamsInterceptor());
        requestBuilder.addInterceptor(new ParamsEncryptionInterceptor());
        requestBuilder.addInterceptor(new CaptureInterceptor(new ApiParamCodec()));
        requestBuilder.addInterceptor(WebConfigUtils.getInterceptor());
        requestBuilder.addInterceptor(new CommonInterceptor());
        // build() comes after every interceptor is added, and only then does PayModel pick up the
        // new base URL.
        requestBuilder.build();

        PayModel.get().changeBaseUrl();//更新url
    }


    /**
     * Later steps read state set by earlier ones. BasicConfig gets the app context before
     * initNetwork reads it back, and CoreRegisterCenter registers the cores before the
     * CoreEventBus.getCore calls fetch them.
     */
    private void initApp(String channel) {
        initNimUi();
        // 基础配置，app包名，appContext
        BasicConfig.INSTANCE.setAppContext(getApplication().getApplicationContext());
        SharedPreferenceUtils.init(getApplication());
        BasicConfig.INSTANCE.setChannel(channel);
        BasicConfig.INSTANCE.setRootDir("com.online.rapworld");

        try {
            File httpCacheDir = new File(getApplication().getApplicationContext().getExternalCacheDir(), "http");
            if (!httpCacheDir.exists()) {
                httpCacheDir.mkdirs();
            }
            // 128 MiB is 134,217,728 bytes. An IOException only logs, leaving the response cache
            // uninstalled.
            HttpResponseCache.install(httpCacheDir, 1024 * 1024 * 128);//128M
        } catch (IOException e) {
            Logger.e("XChatApplication", e.getMessage());
        }

        Env.instance().init();

        initNetwork(BasicConfig.INSTANCE.getAppContext(), UriProvider.JAVA_WEB_URL);

        ConnectiveChangedReceiver.getInstance().register(getApplication().getApplicationContext());
        CoreRegisterCenter.registerCore();

        // 启动登陆数据同步等Core
        CoreEventBus.getCore(IRealmCore.class);
        CoreEventBus.getCore(IUserCore.class);
        CoreEventBus.getCore(IIMLoginCore.class);
        CoreEventBus.getCore(IFaceCore.class);

        CoreEventBus.getCore(IPayCore.class);

        CoreEventBus.getCore(IIMMessageCore.class);
        CoreEventBus.getCore(IIMRoomCore.class);

        // 监听IM数据同步状态，注册多端成员登陆的事件回调等
        LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
        CoreEventBus.getCore(ISysMsgCore.class).registSystemMessageObserver(true);

        CoreEventBus.getCore(IIMLoginCore.class).registAuthServiceObserver(true);
        CoreEventBus.getCore(INotificationCore.class).observeCustomNotification(true);
    }

    private void initHotfix() {
        // Automatic download, automatic patching and the restart prompt are off, so
        // BetaPatchCallback decides when each patch is downloaded and applied.
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = false;
        Beta.canAutoPatch = false;
        Beta.canNotifyUserRestart = false;

        Beta.betaPatchListener = new BetaPatchCallback(this);

        Bugly.setIsDevelopmentDevice(getApplication(), false);
        // Bugly shows no upgrade dialog while either of these two activities is in front.
        Beta.canNotShowUpgradeActs.add(MainActivity.class);//不显示更新弹窗
        Beta.canNotShowUpgradeActs.add(CommonWebViewActivity.class);
    }

    @Override
    public boolean shouldIgnore(IMMessage message) {
        try {
            if (message.getDirect() == MsgDirectionEnum.Out) {//当前用户发出的消息不过滤
                return false;
            }
            if (message.getAttachment() != null && message.getAttachment() instanceof CustomAttachment) {
                CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                // The attachment's data is parsed again from the raw attach string before its
                // first value is read.
                customAttachment.setData(JSON.parseObject(message.getAttachStr()));
                switch (customAttachment.getFirst()) {
                    // A first value of 42 is pushed onto the room event stream as event 83 and
                    // then ignored here; any other value falls through and the message is kept.
                    case 42://事件的直接分发
                        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                .setCustomAttachment(customAttachment)
                                .setEvent(83));
                        return true;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}
