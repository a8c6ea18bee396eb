/*
 * Shows a prompt whose outside touches are ignored; one button dismisses it and opens
 * YouthModelActivity with the argument 2, the other only dismisses it.
 */
package com.hi.cat.ui.setting.youthmodel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.online.rapworld.R;

/**
 * 每天一次的青少年模式提示：可直接进入设置，或知道了关闭
 */
public class YouthModelDialog extends Dialog {

    public YouthModelDialog(Context context) {
        super(context, R.style.PapaUserInfoDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_youth_model);
        // Outside taps do not close the prompt, so the user has to answer it through one of the
        // buttons.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_open).setOnClickListener(v -> {
            dismiss();
            YouthModelActivity.Companion.start(getContext(), 2);
        });
        findViewById(R.id.tv_know).setOnClickListener(v -> dismiss());
    }
}
