/*
 * Phone-binding screen: the user asks for an SMS code for a number, then sends the current uid,
 * the number and the code to the auth core to bind them. Both requests return right away, and
 * their outcomes come back as IAuthClient CoreEvent methods. A code success starts a 60-second
 * countdown on the get-code button, a bind success toasts and finishes, and failures toast. The
 * countdown is cancelled in onDestroy, so no timer outlives the activity.
 */
package com.hi.cat.ui.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.utils.InputValidator;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

public class BinderPhoneActivity extends BaseActivity{

    EditText phoneEdit;
    private EditText smsCodeEdit;
    Button getCodeButton;
    Button bindButton;
    private SmsCountDownTimer smsTimer;

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onBinderPhone() {
        // Closes the progress dialog that the bind button opened.
        getDialogManager().dismissDialog();
        toast("绑定成功");
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onBinderPhoneFail(String faith) {
        getDialogManager().dismissDialog();
        toast(faith);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_phone);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onGetSMSCode() {
        cancelCountDown();
        // Runs 60 * 1000 ms in total with 1000 ms ticks. The old timer is cancelled first, so
        // repeated successes never leave two timers driving the same button.
        smsTimer = new SmsCountDownTimer(getCodeButton, 60 * 1000, 1000);
        smsTimer.start();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onGetSMSCodeFail(String faith) {
        // No dialog is dismissed here because a code request shows none.
        toast(faith);
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        smsCodeEdit = (EditText) findViewById(R.id.et_smscode);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        bindButton = (Button) findViewById(R.id.btn_binder);
        findView(R.id.back_btn).setOnClickListener(v -> finish());
        phoneEdit.addTextChangedListener(new BinderPhoneWatcher(this));
        smsCodeEdit.addTextChangedListener(new BinderCodeWatcher(this));
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(v ->{
            String phone = phoneEdit.getText().toString().trim();
            // Nothing is sent unless checkPhoneStrict accepts the trimmed number.
            if (InputValidator.checkPhoneStrict(phone)) {
                CoreEventBus.getCoreInstance(IAuthCore.class).getSMSCode(phone);
            }
        });

        bindButton.setOnClickListener(v ->{
            String phone = phoneEdit.getText().toString().trim();
            String smsCode = smsCodeEdit.getText().toString().trim();
            // The bind request only starts when both the phone and the code pass validation; the
            // dialog it opens is closed by onBinderPhone or onBinderPhoneFail.
            if (InputValidator.checkPhoneStrict(phone) && InputValidator.checkVerificationCode(smsCode)) {
                getDialogManager().showProgressDialog(this , "正在绑定请稍后...");
                CoreEventBus.getCoreInstance(IAuthCore.class).BinderPhone(CoreEventBus.getCoreInstance(IAuthCore.class)
                        .getCurrentUid(),phone ,smsCode);
            }


        });
    }

    /**
     * A null timer is skipped, and the field is cleared after cancelling, so a repeated call does
     * nothing.
     */
    private void cancelCountDown() {
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }

}
