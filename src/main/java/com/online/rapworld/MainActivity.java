/*
 * Splash screen that hands off to `OriginalMainActivity` exactly once. In `onCreate` it either
 * forwards a push tap and closes (when not task root) or shows the splash layout.
 * `checkFirstLaunch` then either shows the privacy dialog or starts directly;
 * `PrivacyDialogCallback.onAgree` runs the same start steps as the direct path. Three paths can
 * lead on: the countdown end action, a tap on the promo image and a tap on the skip label. All
 * three share the `jumped` flag so only the first one navigates and finishes.
 */
package com.online.rapworld;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hi.cat.OriginalMainActivity;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.ui.webview.WebViewActivity;
import com.hi.cat.ui.widget.dialog.PrivacyDialog;
import com.hi.cat.utils.WebConfigUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.initial.IInitView;
import com.hi.xchat_core.initial.InitInfo;
import com.hi.xchat_core.initial.InitPresenter;
import com.hi.xchat_core.initial.SplashComponent;
import com.hi.xchat_core.statistic.StatisticManager;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.tencent.bugly.beta.Beta;

@CreatePresenter(InitPresenter.class)
public class MainActivity extends BaseMvpActivity<IInitView, InitPresenter>
                implements IInitView, View.OnClickListener {

        /**
         * Set by whichever of the three navigation paths runs first; the others then return
         * without starting a second activity.
         */
        private boolean jumped = false;

    private TextView skipText;

    private ImageView activityImage;

    private SplashComponent splashInfo;

        /**
         * Package-private and final so `PrivacyDialogCallback` can call it after consent. It calls
         * `activityImage` and `skipText`, so it must run after `onCreate` has found the views.
         */
        final void startSkipCountdown() {

                // Fades the image from 40% to full opacity over 1000 ms with no delay.
                activityImage.setAlpha(0.4f);
                ViewPropertyAnimator alphaAnimator = activityImage.animate()
                                .alpha(1f)
                                .setDuration(1000);
                alphaAnimator.setStartDelay(0);
                alphaAnimator.start();

                // The end action is set with a 1000 ms start delay and 2000 ms duration, about 3
                // seconds in all, matching the 3-second countdown below.
                ViewPropertyAnimator viewPropertyAnimator = activityImage.animate()
                                .setDuration(2000)
                                .withEndAction(() -> {
            if (jumped) {
                return;
            }

            jumped = true;
                                        Intent demo = new Intent();
                                        // Only the push-related extras from the launching intent
                                        // are passed on; with no such extras they become 0 and
                                        // null.
                                        demo.putExtra("skipType", getIntent().getIntExtra("skipType", 0));
                                        demo.putExtra("skipUri", getIntent().getStringExtra("skipUri"));

                                        OriginalMainActivity.start(MainActivity.this, demo);
                                        finish();
                });
                viewPropertyAnimator.setStartDelay(1000);
                viewPropertyAnimator.start();

                // counts the skip label down from 3 seconds
                ValueAnimator valueAnimator = ValueAnimator.ofInt(3, 0);
                valueAnimator.setDuration(3000);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                                // The animated value goes 3, 2, 1, 0 over 3000 ms; the 0 frame is
                                // skipped, so the last label shown ends in "1s".
                                if ((int) animation.getAnimatedValue() > 0) {
                                        skipText.setText("\u8df3\u8fc7" + animation.getAnimatedValue() + "s");
                                }
                        }
                });
                valueAnimator.start();
        }

        private void checkFirstLaunch() {
                //get from sp, firstLaunch default as false
                boolean firstLaunch = (boolean) SharedPreferenceUtils.get("key_first_init",false);
        if (!firstLaunch) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setListener(new PrivacyDialogCallback(this, privacyDialog));
            privacyDialog.show();
        } else {
            // Same sequence as `onAgree`: load and init splash data, check for upgrades, then
            // start the countdown.
            initSplashData();
            Beta.checkUpgrade(false,false);
            startSkipCountdown();
        }
        }

        private void loadSplashImage() {
                // `splashInfo` stays null when no local splash is stored, and `onClick` then
                // ignores taps on the image.
                this.splashInfo = getPresenter().getLocalSplashVo();
        // Glide is only asked to load when there is a non-empty picture; otherwise the layout's
        // default image stays.
        if (splashInfo != null && !TextUtils.isEmpty(splashInfo.getPict())) {
            Glide.with(this)
                    .load(splashInfo.getPict())
                    .into(activityImage);
        }
        }

        @Override
    public void onInitSuccess(InitInfo splashVo) {

        }

        /**
         * Protected rather than private so `PrivacyDialogCallback` in the same package can call
         * it. `loadSplashImage` runs first so `splashInfo` is set before the presenter starts its
         * init and image preloading.
         */
        protected void initSplashData() {
                loadSplashImage();
                getPresenter().init(true);
                getPresenter().preLoadImages();
        WebConfigUtils.fetchAppCertHash();
        }

        @Override
        public void onClick(View v) {

                // An image tap leads on only when the splash has a non-empty link and a non-zero
                // type; otherwise the tap does nothing and the countdown still runs.
                if (v.getId() == R.id.iv_activity) {
            if (splashInfo == null) {
                return;
            }
            String link = splashInfo.getLink();
            int type = splashInfo.getType();
            if (TextUtils.isEmpty(link) || type == 0) {
                return;
            }
            if (jumped) {
                return;
            }
            jumped = true;
            Intent demo = new Intent();
            demo.putExtra("skipType", getIntent().getIntExtra("skipType", 0));
            demo.putExtra("skipUri", getIntent().getStringExtra("skipUri"));
            // Unlike the skip and countdown paths, this one also forwards the splash link and
            // type.
            demo.putExtra("url", link);
            demo.putExtra("type", type);
            OriginalMainActivity.start(MainActivity.this, demo);
            finish();
                } else if (v.getId() == R.id.jump) {
            if (jumped) {
                return;
            }
            jumped = true;
                        Intent demo = new Intent();
                        demo.putExtra("skipType", getIntent().getIntExtra("skipType", 0));
                        demo.putExtra("skipUri", getIntent().getStringExtra("skipUri"));
                        OriginalMainActivity.start(MainActivity.this, demo);
                        finish();
            return;
                }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is not the task's root, a push tap (skipType > 0) for a logged-in user
        // is dispatched straight away: type 3 opens `skipUri` in a web view and type 2 enters a
        // room. Either way the splash closes without showing its layout.
        if (!isTaskRoot()) {
            if (CoreEventBus.getCoreInstance(IAuthCore.class).isLogin()
                            && getIntent() != null) {
                int type = getIntent().getIntExtra("skipType", 0);
                if (type > 0) {
                    String skipUri = getIntent().getStringExtra("skipUri");
                                        StatisticManager.getInstance().sendUmeng("push_message_click", null);
                                        if (type == 3) {
                                                WebViewActivity.start(currentActivity, skipUri);
                                                StatisticManager.getInstance().sendUmeng("open_app_success", null);
                                        } else if (type == 2) {
                                                Long roomId = 0L;
                                                try {
                                                        // `parseLong` throws `NumberFormatException` for a
                                                        // null or non-numeric `skipUri`. The catch prints
                                                        // it, and no room is entered and no success event is
                                                        // sent.
                                                        roomId = Long.parseLong(skipUri);
                                                        AVRoomActivity.enterRoomByType(this, roomId);
                                                        StatisticManager.getInstance().sendUmeng("open_app_success", null);
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }
                                        }
                }
            }
            // Runs whether or not anything was dispatched, including for logged-out users and
            // other type values.
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        skipText = (TextView) findViewById(R.id.jump);
        activityImage = (ImageView) findViewById(R.id.iv_activity);

        skipText.setOnClickListener(this);
        activityImage.setOnClickListener(this);

        // On re-creation, the intent is replaced with an empty one. The push extras read later
        // then fall back to 0 and null, so a restored splash does not re-forward the push.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }

        checkFirstLaunch();
    }

        @Override
        protected boolean showGlobalNotice() {
                return false;
        }
}
