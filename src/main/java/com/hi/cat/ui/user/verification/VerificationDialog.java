/*
 * Shows a dialog explaining verification. OK dismisses it and then calls the optional
 * OnAgreeListener, while cancel only dismisses.
 */
package com.hi.cat.ui.user.verification;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.online.rapworld.R;

/**
 * 实名认证说明，同意后进入认证
 */
public class VerificationDialog extends Dialog {

    /**
     * May stay null, in which case OK only closes the dialog.
     */
    private OnAgreeListener agreeListener;

    public VerificationDialog(Context context) {
        super(context, R.style.PapaUserInfoDialog);
    }

    /**
     * Takes effect only if set before the user presses OK.
     */
    public void setAgreeListener(OnAgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verification);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        });
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
