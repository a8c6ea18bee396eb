/*
 * Signs a new account up by phone number. The get-code button checks the number and asks IAuthCore
 * for an SMS code. The register button checks the number, code and password, shows a progress
 * dialog and calls register. Results come back through the @CoreEvent handlers: a sent code starts
 * a 60-second countdown on the get-code button, and a successful registration logs in at once with
 * the same phone and password, so the progress dialog stays up until the login result dismisses
 * it. smsTimer is the only shared state; it is replaced on each sent code and cancelled on
 * destroy.
 */
package com.hi.cat.ui.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.utils.InputValidator;
import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

/**
 * 手机号注册：短信验证码 + 密码，注册成功后用同一账号登录
 */
public class RegisterActivity extends BaseActivity {

    EditText phoneInput;
    EditText smsCodeInput;
    EditText passwordInput;
    Button registerButton;
    private Button getCodeButton;
    private SmsCountDownTimer smsTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phoneInput = findViewById(R.id.et_phone);
        // Caps the phone field at 11 characters; checkPhoneStrict still decides whether the number
        // is accepted.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        smsCodeInput = findViewById(R.id.et_smscode);
        passwordInput = findViewById(R.id.et_psw);
        // Caps the password field at 16 characters.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        registerButton = findViewById(R.id.btn_register);
        getCodeButton = findViewById(R.id.btn_get_code);
        // One watcher instance, given this activity, listens to all three fields.
        RegisterTextWatcher watcher = new RegisterTextWatcher(this);
        phoneInput.addTextChangedListener(watcher);
        smsCodeInput.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);
        // Starts disabled, so register cannot be tapped before any input has been typed.
        registerButton.setEnabled(false);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        getCodeButton.setOnClickListener(v -> {
            String phone = phoneInput.getText().toString().trim();
            // An invalid number sends no request.
            if (InputValidator.checkPhoneStrict(phone)) {
                CoreEventBus.getCoreInstance(IAuthCore.class).requestSMSCode(phone, 1);
            }
        });
        registerButton.setOnClickListener(v -> {
            hideIME();
            String phone = phoneInput.getText().toString().trim();
            String code = smsCodeInput.getText().toString().trim();
            // The password is not trimmed, unlike phone and code, so leading or trailing spaces
            // count as part of it.
            String psw = passwordInput.getText().toString();
            if (InputValidator.checkPhoneStrict(phone) && InputValidator.checkVerificationCode(code)
                    && InputValidator.checkPasswordFormat(psw)) {
                // Only onRegisterFail, onLogin or onLoginFail dismiss this; onRegister leaves it
                // showing through the follow-up login.
                getDialogManager().showProgressDialog(this, "正在注册...");
                CoreEventBus.getCoreInstance(IAuthCore.class).register(phone, code, psw);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer writes to the button once the screen is gone.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onSmsSuccess() {
        toast("验证码已发送");
        // Cancels a running countdown before replacing it, so two timers never write to the same
        // button.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        // 60 * 1000 = 60000 ms in steps of 1000 ms, so the button shows the remaining seconds once
        // a second and is enabled again when the minute is up.
        smsTimer = new SmsCountDownTimer(getCodeButton, 60 * 1000, 1000);
        smsTimer.start();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onSmsFail(String error) {
        toast(error);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onRegister() {
        toast("注册成功");
        // Reads the fields again here, so the login uses whatever they hold when registration
        // succeeds.
        CoreEventBus.getCoreInstance(IAuthCore.class).login(phoneInput.getText().toString().trim(),
                passwordInput.getText().toString(), "");
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onRegisterFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        getDialogManager().dismissDialog();
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    protected boolean showGlobalNotice() {
        return false;
    }
}
