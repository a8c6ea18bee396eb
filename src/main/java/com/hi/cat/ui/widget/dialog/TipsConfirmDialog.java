/*
 * Confirm dialog whose title, message and button labels are fixed at construction and put into the
 * layout when the dialog is first created. OK dismisses and then calls onConfirm. The cancel
 * button and any other cancel of the dialog end in onCancel through the cancel listener.
 */
package com.hi.cat.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.online.rapworld.R;

/**
 * 标题 + 内容 + 取消/确定 的提示框，可重复 show
 */
public class TipsConfirmDialog extends Dialog {

    private final String title;
    private final String content;
    private final String cancelText;
    private final String okText;
    private ConfirmListener listener;

    public TipsConfirmDialog(Context context, String title, String content, String cancelText, String okText) {
        super(context, R.style.PapaUserInfoDialog);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(content);
        TextView okView = findViewById(R.id.btn_ok);
        okView.setText(okText);
        okView.setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so confirming never also reports
            // onCancel.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancelView = findViewById(R.id.btn_cancel);
        cancelView.setText(cancelText);
        // cancel() closes the dialog and triggers the listener set just below.
        cancelView.setOnClickListener(v -> cancel());
        // Back presses also cancel this dialog, since it stays cancelable, so they reach onCancel
        // as well.
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
