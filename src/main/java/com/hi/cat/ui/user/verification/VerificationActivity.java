/*
 * Collects a real name and an ID card number, checks them locally and submits them through
 * ApiManage.userVerify. On success it marks the cached user as verified and replaces itself with
 * VerificationResultActivity.
 */
package com.hi.cat.ui.user.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.utils.UserUtils;
import com.online.rapworld.R;

/**
 * 实名认证：真实姓名 + 身份证号
 */
public class VerificationActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText idCardEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerificationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        initTitleBar(getString(R.string.verification_title));
        nameEdit = findViewById(R.id.et_name);
        idCardEdit = findViewById(R.id.et_id_card);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both inputs are trimmed before they are validated and submitted.
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入真实姓名");
            return;
        }
        // Only the length is checked: any 18-character entry passes whatever its characters, while
        // 17 or 19 characters are rejected.
        if (idCard.length() != 18) {
            toast("请输入正确的身份证号");
            return;
        }
        hideIME();
        getDialogManager().showProgressDialog(this);
        // The returned disposable goes into mCompositeDisposable, the container the base activity
        // holds.
        mCompositeDisposable.add(ApiManage.userVerify(name, idCard, "", new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                getDialogManager().dismissDialog();
                // Sets isBindingId only when a cached user exists, so the local copy reflects
                // verification without a reload.
                if (UserUtils.getUserInfo() != null) {
                    UserUtils.getUserInfo().isBindingId = true;
                }
                VerificationResultActivity.start(VerificationActivity.this);
                // Finishes after starting the result screen so that back does not return to the
                // form.
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                getDialogManager().dismissDialog();
                toast(msg);
            }
        }));
    }
}
