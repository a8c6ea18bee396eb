/*
 * Builds the about screen: a title bar, a version line made from the app name plus the current
 * version name, and two rows that hand off to IntentNavigator.
 */
package com.hi.cat.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.hi.cat.IntentNavigator;
import com.hi.cat.base.BaseActivity;
import com.hi.cat.utils.AppVersionUtil;
import com.online.rapworld.R;

/**
 * 关于我们：版本号、用户协议、隐私政策
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar(getString(R.string.about_title));
        TextView versionView = findViewById(R.id.tv_version);
        // With a version name of 1.2.0, the line reads as the app name followed by " V1.2.0".
        versionView.setText(getString(io.agora.rtc.R.string.app_name) + " V" + AppVersionUtil.getCurrentVersionName());
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> IntentNavigator.openUserProtocol(this));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> IntentNavigator.openPrivacyPolicy(this));
    }
}
