/*
 * Login screen. onCreate caps the phone field at 11 characters and the password at 16 and sends
 * five views' clicks to onClick. There, a phone login first passes InputValidator, while WeChat
 * and QQ logins start directly, each behind a progress dialog. IAuthCore answers through the
 * @CoreEvent methods: success closes the screen, while a failure or a device-id check dismisses
 * the dialog and shows the message. Back moves the whole task to the background instead of
 * finishing.
 */
package com.hi.cat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.utils.InputValidator;
import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.auth.BaseUiListener;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

/**
 * 登录：手机号密码、微信、QQ
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText pswEdit;

    /**
     * QQ 授权的结果交给 IAuthCore 换取登录
     */
    private final BaseUiListener qqLoginListener = new BaseUiListener() {
        @Override
        public void onComplete(Object o) {
            CoreEventBus.getCoreInstance(IAuthCore.class).qqLoginSuccess(o);
        }

        @Override
        public void onCancel() {
            getDialogManager().dismissDialog();
            toast("QQ登录已取消");
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a login screen already in the task and closes the
        // activities above it, instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = findViewById(R.id.et_phone);
        // The length filter only caps typing; the number's format is checked by InputValidator
        // when the login button is pressed.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        pswEdit = findViewById(R.id.et_psw);
        pswEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_psw).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                hideIME();
                // The phone is trimmed, but the password is taken as typed, so leading or trailing
                // spaces count.
                String phone = phoneEdit.getText().toString().trim();
                String psw = pswEdit.getText().toString();
                // Either check failing stops here, before any dialog or request.
                if (!InputValidator.checkPhone(phone) || !InputValidator.checkPassword(psw)) {
                    return;
                }
                getDialogManager().showProgressDialog(this, "正在登录...");
                CoreEventBus.getCoreInstance(IAuthCore.class).login(phone, psw, "");
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.iv_wechat:
                getDialogManager().showProgressDialog(this, "正在登录...");
                // The progress dialog stays up until one of the @CoreEvent methods below dismisses
                // it.
                CoreEventBus.getCoreInstance(IAuthCore.class).wxLogin();
                break;
            case R.id.iv_qq:
                getDialogManager().showProgressDialog(this, "正在登录...");
                CoreEventBus.getCoreInstance(IAuthCore.class).qqLogin(this, qqLoginListener);
                break;
            default:
                break;
        }
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        // Dismisses the dialog shown by whichever login path was used, then closes the screen.
        getDialogManager().dismissDialog();
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginCheckDeviceId(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    public void onBackPressed() {
        // 未登录不能回到首页
        moveTaskToBack(true);
    }

    @Override
    protected boolean showGlobalNotice() {
        // Overrides the base activity's flag with false for this screen.
        return false;
    }
}
