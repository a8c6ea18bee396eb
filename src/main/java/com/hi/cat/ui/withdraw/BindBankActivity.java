/*
 * Lets the user bind or change the bank card used for withdrawals, prefilling card number and
 * holder name from the WithdrawInfo extra. Tapping get-code first resolves the user, either from
 * UserUtils or by a network load through UserInfoLoadCallback. sendSmsCode then requests the code,
 * and SendCodeObserver starts the resend countdown on success. Submitting validates the three
 * fields in order and passes them to the withdraw core. The result comes back through the
 * onBinderBank callbacks; success posts RefreshInfo for the withdraw screen and closes this one.
 */
package com.hi.cat.ui.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.ui.login.SmsCountDownTimer;
import com.hi.cat.utils.RegexUtils;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.smscode.CodeModel;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_core.withdraw.IWithdrawCore;
import com.hi.xchat_core.withdraw.IWithdrawCoreClient;
import com.hi.xchat_core.withdraw.bean.RefreshInfo;
import com.hi.xchat_core.withdraw.bean.WithdrawInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;

/**
 * <p> 绑定银行卡</p>
 * <p/>
 */
public class BindBankActivity extends BaseActivity {

    /**
     * Null when the extra is missing; initViews and initData both check for that.
     */
    private WithdrawInfo withdrawInfo;
    private TextView titleView;
    private EditText bankCardInput;
    private EditText nameInput;
    private EditText smsCodeInput;
    /**
     * Package-private so ButtonEnableWatcher can switch the button directly, and the countdown
     * also drives it.
     */
    Button getCodeButton;
    private Button bindButton;

    /**
     * Holds at most one running countdown; it is replaced on each successful send and cancelled on
     * destroy.
     */
    private SmsCountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_alipay);
        // Must be read before initViews and initData, which use it to choose the title and prefill
        // the fields.
        withdrawInfo = (WithdrawInfo) getIntent().getSerializableExtra("withdrawInfo");
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        titleView = findViewById(com.hi.papa.utils.R.id.tv_title);
        bankCardInput = findViewById(R.id.et_bank_card);
        nameInput = findViewById(R.id.et_name);
        smsCodeInput = findViewById(R.id.et_smscode);
        getCodeButton = findViewById(R.id.btn_get_code);
        bindButton = findViewById(R.id.btn_binder);
        // A non-empty stored account means an existing card is being changed rather than bound for
        // the first time.
        titleView.setText(withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.bankAccount) ? "修改银行卡" : "绑定银行卡");
    }



    /**
     * Package-private because UserInfoLoadCallback calls it too. A user without a bound phone gets
     * a toast and no request is sent; bindToLifecycle ties the request to this activity's
     * lifecycle.
     */
    final void sendSmsCode(UserInfo userInfo) {
        String phone = userInfo.getPhone();
        if (!userInfo.isBindPhone()) {
            toast(R.string.bind_phone);
            return;
        }
        CodeModel.get()
                .sendCode(phone, 5)
                .compose(bindToLifecycle())
                .subscribe(new SendCodeObserver(this, phone));
    }


    private void initData() {
        if (withdrawInfo != null) {
            if (!TextUtils.isEmpty(withdrawInfo.bankAccount)) {
                bankCardInput.setText(withdrawInfo.bankAccount);
                // Puts the cursor after the prefilled number so typing continues at its end.
                bankCardInput.setSelection(withdrawInfo.bankAccount.length());
            }

            if (!TextUtils.isEmpty(withdrawInfo.bankAccountName)) {
                nameInput.setText(withdrawInfo.bankAccountName);
            }
        }

    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(v -> onGetCodeClicked());
        bindButton.setOnClickListener(v -> submitBankBinding());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Only the card field decides whether the get-code button is enabled.
        bankCardInput.addTextChangedListener(new ButtonEnableWatcher(this));
    }


    private void onGetCodeClicked() {
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            sendSmsCode(userInfo);
        } else {
            // With no cached user, the profile is fetched for the current uid, and the callback
            // resumes the send once it arrives.
            ApiManage.getUserInfo(String.valueOf(UserUtils.getUserUid()),
                    new UserInfoLoadCallback(this));
        }
    }

    public void showError(String message) {
        toast(message);
    }

    /**
     * Cancels any running countdown first so two timers never drive the button at once, then
     * counts 60000 ms in 1000 ms ticks on getCodeButton.
     */
    public void startCountDown(String phone) {
        cancelCountDown();
        countDownTimer = new SmsCountDownTimer(getCodeButton, 60000L, 1000L);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * All three values are trimmed first, so whitespace-only input counts as empty. Checks stop at
     * the first failure with its own toast, in this order: empty card, card rejected by
     * RegexUtils.isBankCardNumber, empty name, empty code.
     */
    private void submitBankBinding() {
        String bankNo = bankCardInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String smsCode = smsCodeInput.getText().toString().trim();

        if (TextUtils.isEmpty(bankNo)) {
            toast(getString(R.string.input_bank_card));
            return;
        }

       if(!RegexUtils.isBankCardNumber(bankNo)){
            toast(getString(R.string.input_correct_bank_card));
            return;
        }

        if (TextUtils.isEmpty(name)) {
            toast(getString(R.string.input_bank_card_name));
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            toast(getString(R.string.input_verification_code));
            return;
        }

        CoreEventBus.getCoreInstance(IWithdrawCore.class).binderBank(bankNo, name, smsCode);
    }


    /**
     * Posting RefreshInfo makes WithdrawActivity reload the withdraw user info before this screen
     * finishes.
     */
    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onBinderBank() {
        toast("绑定成功");
        EventBus.getDefault().post(new RefreshInfo());
        finish();
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onBinderBankFail(String error) {
        toast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates the button after the activity is destroyed.
        cancelCountDown();
    }

    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }
}
