/*
 * Shows the agreement text in a dialog that back presses and outside touches cannot close, with
 * two phrases in the text made tappable. Taps on agree, disagree and either phrase all go to the
 * listener given by setListener. Neither button dismisses the dialog, so closing it is up to the
 * listener. The listener field is read at tap time, so it may be set before or after show.
 */
package com.hi.cat.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.online.rapworld.R;

/**
 * 首次启动的用户协议与隐私政策弹框，只能点同意或不同意关闭
 */
public class PrivacyDialog extends Dialog {

    private PrivacyDialogListener listener;

    public PrivacyDialog(Context context) {
        super(context, R.style.PapaUserInfoDialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        TextView contentView = findViewById(R.id.tv_content);
        String content = getContext().getString(R.string.privacy_content);
        SpannableString text = new SpannableString(content);
        // Each phrase is searched in the full text, and a phrase missing from the text stays
        // plain.
        setLink(text, content, getContext().getString(R.string.privacy_user_protocol), true);
        setLink(text, content, getContext().getString(R.string.privacy_policy), false);
        contentView.setText(text);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisagree();
            }
        });
    }

    private void setLink(SpannableString text, String content, String link, boolean userProtocol) {
        // Only the first occurrence is linked. For example, a phrase found at index 5 with length
        // 4 gets a span from 5 to 9, end exclusive.
        int start = content.indexOf(link);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener == null) {
                    return;
                }
                if (userProtocol) {
                    listener.onUserProtocolClick();
                } else {
                    listener.onPrivacyPolicyClick();
                }
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();

        void onUserProtocolClick();

        void onPrivacyPolicyClick();
    }
}
