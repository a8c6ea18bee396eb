/*
 * When the screen opens, loads the verification details with ApiManage.verifyUserInfo and shows
 * the returned true name and identification text. The request's disposable is tracked in
 * mCompositeDisposable.
 */
package com.hi.cat.ui.user.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.user.bean.VerifyInfoBean;
import com.online.rapworld.R;

/**
 * 已实名认证的信息
 */
public class VerificationResultActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerificationResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_result);
        initTitleBar(getString(R.string.verification_title));
        TextView nameView = findViewById(R.id.tv_name);
        TextView idCardView = findViewById(R.id.tv_id_card);
        // The views are captured before the request so the callback can fill them. They stay as
        // laid out when data is null, and a failure only shows a toast.
        mCompositeDisposable.add(ApiManage.verifyUserInfo(new ResultCallback<VerifyInfoBean>() {
            @Override
            public void onSuccess(VerifyInfoBean data) {
                if (data != null) {
                    nameView.setText(data.getTrueName());
                    idCardView.setText(data.getIdentification());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toast(msg);
            }
        }));
    }
}
