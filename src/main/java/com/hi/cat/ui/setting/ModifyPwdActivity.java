/*
 * Changes the login password, changes the payment password or sets a first payment password,
 * chosen by the type extra. initViews adapts the labels and, for setting, hides the
 * current-password field. onClick either opens the matching forgot-password screen from the title
 * text, or validates the fields for the current type and sends the passwords through DESAndBase64
 * to the matching endpoint behind a progress dialog. On a successful result, either
 * payment-password type marks the cached user as having one, which SettingActivity reads to choose
 * the type next time.
 */
package com.hi.cat.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hi.cat.base.BaseBindingActivity;
import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.ui.login.ForgetPayPswActivity;
import com.hi.cat.ui.login.ForgetPswActivity;
import com.hi.cat.utils.InputValidator;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.online.rapworld.R;
import com.online.rapworld.databinding.ActivityModifyPwdBinding;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 密码设置：type 1 修改登录密码，type 2 修改支付密码，type 3 设置支付密码
 */
@ActLayoutRes(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseBindingActivity<ActivityModifyPwdBinding> {

    interface Api {
        @POST("acc/pwd/modify")
        Single<ServiceResult> modifyPwd(@Query("oldPwd") String oldPwd, @Query("newPwd") String newPwd);

        @POST("user/paymentPasswd/modify")
        Single<ServiceResult> modifyPayPwd(@Query("oldPwd") String oldPwd, @Query("newPwd") String newPwd);

        @POST("user/paymentPasswd/set")
        Single<ServiceResult> setPayPwd(@Query("newPwd") String newPwd);
    }

    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 1, the login-password mode.
        type = getIntent().getIntExtra("type", 1);
        // Hands this activity to the binding as its click listener; onClick tells the title text
        // apart from every other view.
        binding.setClickListener(this);
        binding.backIcon.setOnClickListener(v -> finish());
        // Setting has no old password, so that field and its divider are hidden and never
        // validated.
        if (type == 3) {
            binding.hintText.setText(R.string.set_pay_password);
            binding.titleText.setText(R.string.input_correct_pay_password);
            binding.currentPwdEdit.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.GONE);
        } else {
            binding.hintText.setText(type == 1 ? R.string.modify_login_password : R.string.modify_pay_password);
            binding.titleText.setText(R.string.forget_password);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.titleText.getId()) {
            // Type 3 matches neither branch, so tapping its title text does nothing.
            if (type == 1) {
                startActivity(new Intent(this, ForgetPswActivity.class));
            } else if (type == 2) {
                ForgetPayPswActivity.start(this);
            }
            return;
        }
        // Any other click counts as submit: the fields are read and checked for the current type
        // before any request.
        hideIME();
        String current = binding.currentPwdEdit.getText().toString();
        String pwd = binding.pwdEdit.getText().toString();
        String sure = binding.surePwdEdit.getText().toString();
        Api api = RxNet.create(Api.class);
        Single<ServiceResult> request;
        if (type == 1) {
            // The checks stop at the first failure and return with no request and no dialog.
            if (!InputValidator.checkOldPassword(current) || !InputValidator.checkPasswordWithError(pwd, R.string.input_new_password)
                    || !InputValidator.checkPasswordsMatch(pwd, sure)) {
                return;
            }
            request = api.modifyPwd(DESAndBase64(current), DESAndBase64(pwd));
        } else if (type == 2) {
            // The old and the new payment password must each pass checkPayPassword, each with its
            // own message resource.
            if (!InputValidator.checkPayPassword(current, R.string.input_old_password) || !InputValidator.checkPayPassword(pwd, R.string.input_new_password)
                    || !InputValidator.checkPasswordsMatch(pwd, sure)) {
                return;
            }
            request = api.modifyPayPwd(DESAndBase64(current), DESAndBase64(pwd));
        } else {
            if (!InputValidator.checkPayPassword(pwd, R.string.input_pay_password) || !InputValidator.checkPasswordsMatch(pwd, sure)) {
                return;
            }
            request = api.setPayPwd(DESAndBase64(pwd));
        }
        // Shown only after validation has passed; both onSuccess and onFail dismiss it.
        getDialogManager().showProgressDialog(this);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onSuccess(ServiceResult result) {
                        getDialogManager().dismissDialog();
                        // A reply that reports failure shows the server message and keeps the
                        // screen open for another try.
                        if (!result.isSuccess()) {
                            toast(result.getMessage());
                            return;
                        }
                        // Types 2 and 3 both mark the cached user, so the next tap on the
                        // payment-password entry in SettingActivity opens type 2.
                        if (type != 1 && UserUtils.getUserInfo() != null) {
                            UserUtils.getUserInfo().setBindPaymentPwd(true);
                        }
                        toast("设置成功");
                        finish();
                    }

                    @Override
                    public void onFail(RequestError error) {
                        getDialogManager().dismissDialog();
                        toast(error.getErrorStr());
                    }
                });
    }
}
