/*
 * Settings screen whose entries all share one click listener. onClick switches on the view id and
 * opens the matching screen, choosing the payment-password mode and the youth-mode screen type
 * from the current state. Logout asks for confirmation first, then clears the login state and
 * closes the screen.
 */
package com.hi.cat.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.ui.login.BinderPhoneActivity;
import com.hi.cat.ui.setting.youthmodel.YouthModelActivity;
import com.hi.cat.ui.user.AboutActivity;
import com.hi.cat.utils.LogoutHelper;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.online.rapworld.R;

/**
 * 设置：绑定手机、登录密码、支付密码、黑名单、青少年模式、关于、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitleBar(getString(R.string.setting));
        // Every id in this array must exist in the layout; otherwise findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.tv_bind_phone, R.id.tv_login_pwd, R.id.tv_pay_pwd, R.id.tv_black_list,
                R.id.tv_youth_model, R.id.tv_about, R.id.tv_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click but used only by the payment-password entry; it may be null.
        UserInfo userInfo = UserUtils.getUserInfo();
        switch (v.getId()) {
            case R.id.tv_bind_phone:
                startActivity(new Intent(this, BinderPhoneActivity.class));
                break;
            case R.id.tv_login_pwd:
                ModifyPwdActivity.start(this, 1);
                break;
            case R.id.tv_pay_pwd:
                // A user known to have a payment password gets type 2 (change); a missing user or
                // one without it gets type 3 (set).
                ModifyPwdActivity.start(this, userInfo != null && userInfo.isBindPaymentPwd() ? 2 : 3);
                break;
            case R.id.tv_black_list:
                startActivity(new Intent(this, PersonalBlackListActivity.class));
                break;
            case R.id.tv_youth_model:
                // Passes 1 when isReadyOpenYouthModel is true, which YouthModelActivity treats as
                // already on and offers closing; otherwise it passes 2 to offer opening.
                YouthModelActivity.Companion.start(this, YouthModelManager.getInstance().isReadyOpenYouthModel() ? 1 : 2);
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_logout:
                getDialogManager().showOkCancelDialog(getString(R.string.logout_confirm), true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        // Runs only on confirm; cancelling leaves the user logged in on this
                        // screen.
                        LogoutHelper.clearLoginState();
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }
}
