/*
 * Handles the first-launch privacy dialog for `MainActivity`: disagreeing exits the app, agreeing
 * starts the splash flow, and the two link clicks open the user protocol and privacy policy pages.
 */
package com.online.rapworld;

import com.hi.cat.IntentNavigator;
import com.hi.cat.ui.widget.dialog.PrivacyDialog;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.tencent.bugly.beta.Beta;

class PrivacyDialogCallback implements PrivacyDialog.PrivacyDialogListener {
    final MainActivity activity;
    final PrivacyDialog dialog;

    PrivacyDialogCallback(MainActivity activity, PrivacyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDisagree() {
        AppVersionUtil.exitApp();
    }

    @Override
    public void onAgree() {
        // The dialog is dismissed before the countdown starts, so the splash image is visible
        // while it runs.
        dialog.dismiss();
        activity.initSplashData();
        Beta.checkUpgrade(false,false);
        activity.startSkipCountdown();
        // Saved last; `checkFirstLaunch` reads this key on the next launch and then skips the
        // dialog.
        SharedPreferenceUtils.put("key_first_init", true);
    }

    @Override
    public void onUserProtocolClick() {
        IntentNavigator.openUserProtocol(activity.currentActivity);
    }

    @Override
    public void onPrivacyPolicyClick() {
        IntentNavigator.openPrivacyPolicy(activity.currentActivity);
    }
}
