/*
 * Centred, fixed-width modal dialog that shows a title, a message and a single confirm button. The
 * constructor stores the texts, and onCreate puts them into the views. Back and outside touches
 * cannot close it. A confirm tap only notifies the listener, and any dismiss reports onDismissed
 * afterwards.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.hi.cat.utils.DpUtils;
import com.online.rapworld.R;

public class ForceCloseDialog extends AppCompatDialog implements View.OnClickListener{

    private String title;
    private String content;
    private String confirmText;

    private Context context;

    public ForceCloseDialog(Context context, String title, String content, String confirmText){
        super(context, R.style.PapaUserInfoDialog);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.context = context;
    }

    /**
     * onConfirmed fires for a confirm tap and onDismissed after each dismiss; a confirm tap by
     * itself does not dismiss.
     */
    public interface ForceCloseListener{
        void onDismissed();
        void onConfirmed();
    }

    private ForceCloseListener listener;

    public void setCloseListener(ForceCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The listener is called after the base dismiss, so the dialog is already closing when
        // onDismissed runs.
        super.dismiss();
        if (listener != null){
            listener.onDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this click listener attached.
        if (v.getId() == R.id.confirm){
            if (listener != null){
                listener.onConfirmed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_force_close);
        // Both flags are turned off, so only dismiss() in code can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 280 dp is converted to pixels; the height wraps the content.
        params.width = DpUtils.dp2px(280.0F);
        params.height= WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        TextView titleView = findViewById(androidx.media.R.id.title);
        TextView textView = findViewById(com.hi.papa.utils.R.id.content);
        TextView tvConfirm = findViewById(R.id.confirm);
        // Texts are applied here, so values set after construction but before the dialog is
        // created are the ones shown.
        titleView.setText(title);
        textView.setText(content);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(this);
    }
}
