/*
 * Resets the login password from a phone number, an SMS code and a new password by calling the
 * auth core directly. Results come back through IAuthClient CoreEvent methods: a code success
 * starts a 60-second countdown on the get-code button, a reset success records a statistics event,
 * toasts and finishes, and failures toast. One text watcher, built with this activity, follows all
 * three fields. No progress dialog is shown, so nothing appears between a tap and its event.
 */
package com.hi.cat.ui.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.utils.InputValidator;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.statistic.StatisticManager;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    private Button getCodeButton;
    EditText pswEdit;
    private ImageView backButton;
    Button modifyButton;
    EditText codeEdit;
    private SmsCountDownTimer smsTimer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                // The keyboard is hidden first, so it also closes when validation rejects the
                // input.
                hideIME();
                // Values are read untrimmed here, while the get-code branch trims the phone; the
                // first failing check ends the tap.
                String phone = phoneEdit.getText().toString();
                String psw = pswEdit.getText().toString();
                String validCode = codeEdit.getText().toString();
                if (!InputValidator.checkPhoneStrict(phone) || !InputValidator.checkVerificationCode(validCode) || !InputValidator.checkPassword
                        (psw)) {
                    return;
                }
                CoreEventBus.getCoreInstance(IAuthCore.class).requestResetPsw(phone, validCode, psw);
                break;

            case R.id.btn_get_code:
                String phone2 = phoneEdit.getText().toString().trim();
                if (!InputValidator.checkPhoneStrict(phone2)) {
                    return;
                }

                // The second argument is passed through to the auth core unchanged.
                CoreEventBus.getCoreInstance(IAuthCore.class).requestSMSCode(phone2, 3);
                break;

            case R.id.back_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_psw);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    /**
     * Finish-side statistics event, matching the start event sent in bindListeners.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onModifyPsw() {
        StatisticManager.getInstance().sendUmeng("pwd_find_finish", null);
        toast("重置密码成功！");
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onModifyPswFail(String faith) {
        toast(faith);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onSmsFail(String faith) {
        toast(faith);
    }

    /**
     * Cancels any running countdown before starting a new 60000 ms one with 1000 ms ticks, so two
     * timers never drive the same button.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onSmsSuccess() {
        toast("验证码已发送");
        cancelCountDown();
        smsTimer = new SmsCountDownTimer(getCodeButton, 60 * 1000, 1000);
        smsTimer.start();
    }

    /**
     * A null timer is skipped, and the field is cleared, so onDestroy and onSmsSuccess can both
     * call this without harm.
     */
    private void cancelCountDown() {
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }


   /**
    * A field initializer, so the watcher exists before bindListeners attaches this one shared
    * instance to all three fields.
    */
   private TextWatcher inputWatcher = new  ForgetPswWatcher(this);

    /**
     * Caps input at 11 characters for the phone, 16 for the password and 8 for the code; longer
     * input is dropped while typing.
     */
    public void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        pswEdit = (EditText) findViewById(R.id.et_psw);
        pswEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        codeEdit = (EditText) findViewById(R.id.et_code);
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        backButton = (ImageView) findViewById(R.id.back_btn);
        modifyButton = (Button) findViewById(R.id.btn_modify);
    }

    public void bindListeners() {
        modifyButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(inputWatcher);
        pswEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        // Sent from bindListeners, so the start event fires once for each onCreate.
        StatisticManager.getInstance().sendUmeng("pwd_find_start", null);
    }

    @Override
    protected boolean showGlobalNotice() {
        return false;
    }

    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }
}
