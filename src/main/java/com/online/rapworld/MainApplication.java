/*
 * Application entry point, built on a Tinker application and also serving as the React Native
 * host. The constructor passes Tinker its flags and a delegate application class name.
 * `attachBaseContext` installs MultiDex. `onCreate` then publishes the static instance and runs
 * the logger, Umeng analytics and push, screen receiver with periodic job, Huawei verifier hook
 * and HTTP capture setup in that order. The memory callbacks clear the image cache and trim Glide.
 */
package com.online.rapworld;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.hi.cat.imagecache.ImageCacheManager;
import com.hi.cat.libcommon.config.Settings2;
import com.hi.cat.libcommon.service.PapaService;
import com.hi.cat.reciever.OnePixelReceiver;
import com.hi.cat.service.UmengNotificationService;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.AppPaths;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.cat.utils.EmulatorUtils;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.utils.UserUtils;
import com.talnedor.http_capture.HttpCapture;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.umcrash.UMCrash;

public class MainApplication extends TinkerApplication
                implements ReactApplication {

        /**
         * Set only in `onCreate`, so `getInstance` returns null before the application has been
         * created.
         */
        private static MainApplication instance;
        public String userId = "";
        public String pushToken = "";

        public MainApplication() {

                // `TINKER_ENABLE_ALL` enables all Tinker patch kinds; the class name is the
                // delegate Tinker loads to do the application's own work.
                super(ShareConstants.TINKER_ENABLE_ALL,
                                "com.hi.cat.application.XChatApplication");
        }

        public static MainApplication getInstance() {

                return instance;
        }

        private void initHuaweiVerifier() {
                LoadedApkHuaWei.hookHuaWeiVerifier(this);
        }

        private void initLogger() {
                PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
                builder.showThreadInfo(false);
                builder.methodCount(0);
                // No thread info, no method stack lines, an offset of 7 frames and a fixed tag for
                // every line printed through `AppLogAdapter`.
                builder.methodOffset(7);
                builder.tag("PAPA");

                PrettyFormatStrategy formatStrategy = builder.build();
                // `AppLogAdapter.isLoggable` returns this flag, so from here `Logger` output
                // through that adapter is off.
                Settings2.enabled = false;

                Logger.addLogAdapter(new AppLogAdapter(this, formatStrategy));

                LogUtils.getConfig().setGlobalTag("APP_LOG");
                // The blankj `LogUtils` switch is on only in debuggable builds.
                LogUtils.getConfig().setLogSwitch(com.blankj.utilcode.util.AppUtils.isAppDebug());
        }

        private void initUmeng() {
                // The channel comes from a file first, and from `AppVersionUtil` when that read
                // gives null or an empty string.
                String channel = com.blankj.utilcode.util.FileIOUtils.readFile2String(AppPaths.channelFilePath);
                if (TextUtils.isEmpty(channel)) {
                        channel = AppVersionUtil.getChannel();
                }
                // Each crash report gets the current user uid attached, read when the callback
                // runs.
                UMCrash.registerUMCrashCallback(() -> "【用户id】" + UserUtils.getUserUid());
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                UMConfigure.setProcessEvent(true);
                // On an emulator, analytics is initialised without a push secret, and the method
                // returns before any push registration, so `pushToken` stays empty.
                if (EmulatorUtils.isEmulator()) {
                        //When is simulator
                        if (UriProvider.getServerUrl().equals(UriProvider.RELEASE_URL)) {
                        }
                        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);

                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                        UMConfigure.setProcessEvent(true);


                        Logger.e("模拟器不启动推送服务");
                        return;
                }

                if (UriProvider.getServerUrl().equals(UriProvider.RELEASE_URL)) {
                }
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channel,
                                        UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
                // Push registration only happens on real devices; on success the token is kept in
                // `pushToken`, and on failure it is only logged.
                PushAgent pushAgent = PushAgent.getInstance(this);
                pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
                // the device token the agent answers with is uploaded after IM login (addUmengPushToken)
                pushAgent.register(new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                                pushToken = deviceToken;
                        }

                        @Override
                        public void onFailure(String code, String reason) {
                                Logger.e("推送注册失败：" + code + " " + reason);
                        }
                });
        }

        private void initExtras() {
                // keep-alive: the one-pixel screen while the screen is off, and the background job
                IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                screen.addAction(Intent.ACTION_SCREEN_ON);
                registerReceiver(new OnePixelReceiver(), screen);
                // Job id 1 is fixed, so each launch's schedule call replaces the previous job with
                // that id rather than adding another.
                JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                // The period is 15 * 60 * 1000 = 900000 ms, i.e. 15 minutes.
                scheduler.schedule(new JobInfo.Builder(1, new ComponentName(this, PapaService.class))
                                .setPeriodic(15 * 60 * 1000).build());
        }

        /**
         * Created with the instance itself, before `onCreate` runs, so `getReactNativeHost` never
         * returns null.
         */
        private ReactNativeHost reactNativeHost = new MainReactNativeHost(this,this);

        @Override
        public ReactNativeHost getReactNativeHost() {
                return reactNativeHost;
        }

        @Override
        protected void attachBaseContext(Context base) {
                super.attachBaseContext(base);
                // Runs right after the base context is attached, before `onCreate`, so classes in
                // secondary dex files can be found by the init steps.
                MultiDex.install(this);
        }

        @Override
        public void onCreate() {
                super.onCreate();
                // Set before the init calls so code run during them can reach the application
                // through `getInstance`.
                instance = this;
                AppContextHolder.init(this);

                initLogger();

                initUmeng();

                initExtras();

                initHuaweiVerifier();

                    HttpCapture.init(this);
                    // Capture is initialised but left switched off.
                    HttpCapture.setEnabled(false);
        }

        @Override
        public void onLowMemory() {
                super.onLowMemory();
                ImageCacheManager.getInstance().clearMemoryCache(this);
        }

        @Override
        public void onTrimMemory(int level) {
                super.onTrimMemory(level);

                // The image cache is cleared only when the UI has gone to the background, whereas
                // Glide below is trimmed for every level.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                        ImageCacheManager.getInstance().clearMemoryCache(this);
                }

                Glide.get(this).trimMemory(level);
        }
}
