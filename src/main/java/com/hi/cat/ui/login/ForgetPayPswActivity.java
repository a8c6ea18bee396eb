/*
 * Resets the payment password from a phone number, an SMS code and a new password, using a
 * presenter built from the CreatePresenter annotation. Clicks validate the input and call the
 * presenter, and the presenter answers through the IForgetPayPswView methods. sendSmsSuccess
 * starts a 60-second countdown on the get-code button, resetPswSuccess finishes, and apiFailed
 * toasts. Each request shows a progress dialog, and each of those three callbacks dismisses it.
 */
package com.hi.cat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.InputValidator;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.pay.presenter.ForgetPayPswPresenter;
import com.hi.xchat_core.pay.view.IForgetPayPswView;
import com.online.rapworld.R;

@CreatePresenter(ForgetPayPswPresenter.class)
public class ForgetPayPswActivity extends BaseMvpActivity<IForgetPayPswView, ForgetPayPswPresenter> implements View.OnClickListener, IForgetPayPswView {
    private EditText phoneEdit;
    private Button getCodeButton;
    private EditText pswEdit;
    private ImageView backButton;
    private EditText codeEdit;
    private SmsCountDownTimer smsTimer;

    /**
     * A null context is ignored, and nothing is started.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ForgetPayPswActivity.class);
            context.startActivity(intent);
        }
    }

    private void cancelCountDown() {
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    @Override
    public void apiFailed(String faith) {
        getDialogManager().dismissProgressDialog();
        ToastUtils.show(faith);
    }

    /**
     * Caps input while typing: 11 characters for the phone, 16 for the password and 8 for the
     * code. Anything past these is dropped before validation ever sees it.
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
    }

    public void bindListeners() {
        findViewById(R.id.btn_modify).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                // These values are read untrimmed, while the get-code branch trims the phone. The
                // three checks run in order, and the first one that fails ends the tap before any
                // dialog is shown.
                String phone = phoneEdit.getText().toString();
                String psw = pswEdit.getText().toString();
                String validCode = codeEdit.getText().toString();
                if (!InputValidator.checkPhoneStrict(phone) || !InputValidator.checkVerificationCode(validCode) || !InputValidator.checkPassword
                        (psw)) {
                    return;
                }

                getDialogManager().showProgressDialog(currentActivity, getString(R.string.waiting_text));
                this.getPresenter().requestResetPayPsw(phone, validCode, psw);
                break;

            case R.id.btn_get_code:
                String phone2 = phoneEdit.getText().toString().trim();
                if (!InputValidator.checkPhoneStrict(phone2)) {
                    return;
                }

                getDialogManager().showProgressDialog(currentActivity, getString(R.string.waiting_text));
                // The dialog opened for this request is closed by sendSmsSuccess or apiFailed.
                this.getPresenter().requestSMSCode(phone2);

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

        setContentView(R.layout.activity_forget_pay_psw);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    @Override
    protected boolean showGlobalNotice() {
        return false;
    }

    @Override
    public void resetPswSuccess() {
        getDialogManager().dismissProgressDialog();
        ToastUtils.show("重置密码成功！");
        finish();
    }

    @Override
    public void sendSmsSuccess() {
        getDialogManager().dismissProgressDialog();
        ToastUtils.show("验证码已发送");
        cancelCountDown();
        // The earlier timer is cancelled first, so a second success restarts the 60000 ms
        // countdown with 1000 ms ticks instead of running two.
        smsTimer = new SmsCountDownTimer(getCodeButton, 60 * 1000, 1000);
        smsTimer.start();
    }
}
