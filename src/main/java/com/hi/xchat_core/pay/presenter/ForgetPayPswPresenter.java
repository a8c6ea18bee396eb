/*
 * Drives the forgot-payment-password screen in two steps: requestSMSCode asks CodeModel to send a
 * verification code, then requestResetPayPsw sends the phone, the code and the DES-encrypted new
 * password to the server. Each reply goes back to the IForgetPayPswView: success to its own
 * method, any failure to apiFailed. Both requests are held in mDisposables.
 */
package com.hi.xchat_core.pay.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.utils.DesCipher;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.pay.view.IForgetPayPswView;
import com.hi.xchat_core.smscode.CodeModel;

/**
 * 找回支付密码
 */
public class ForgetPayPswPresenter extends BaseMvpPresenter<IForgetPayPswView> {

    public void requestSMSCode(String phone) {
        // Code type 3 is what this flow passes to CodeModel. The returned value is not used, only
        // the fact that sending succeeded.
        mDisposables.add(CodeModel.get().sendCode(phone, 3).subscribe(code -> {
            // The view may be gone when the reply arrives, so every callback here checks
            // getMvpView for null first.
            if (getMvpView() != null) {
                getMvpView().sendSmsSuccess();
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().apiFailed(throwable.getMessage());
            }
        }));
    }

    /**
     * 新支付密码加密后提交
     */
    public void requestResetPayPsw(String phone, String smsCode, String password) {
        String payPass = "";
        try {
            // The password is encrypted with DesCipher before it is sent.
            payPass = DesCipher.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDisposables.add(ApiManage.requestResetPayPsw(phone, smsCode, payPass, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    getMvpView().resetPswSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    // Only the message is forwarded to the view; the error code is dropped.
                    getMvpView().apiFailed(msg);
                }
            }
        }));
    }
}
