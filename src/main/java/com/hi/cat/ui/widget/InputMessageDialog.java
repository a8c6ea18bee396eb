/*
 * A bottom-sheet dialog with a text field and a send button. onCreate inflates the layout and
 * wires the button, onAttachedToWindow starts a KeyboardWatcher on the host Activity, and
 * onDetachedFromWindow stops it. Tapping send hands the text to the registered OnSendListener,
 * clears the field, hides the keyboard and dismisses the dialog.
 */
package com.hi.cat.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hi.cat.menu.KeyboardWatcher;
import com.hi.cat.ui.widget.dialog.BaseBottomSheetDialog;
import com.hi.cat.utils.KeyboardUtils;
import com.online.rapworld.R;

public class InputMessageDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    private EditText inputEdit;
    private TextView sendButton;
    private OnSendListener sendListener;
    private Context context;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Created along with the dialog, so every attach passes the same listener instance to
     * KeyboardWatcher.attach.
     */
    private KeyboardWatcher.KeyboardListener keyboardCallback = new InputMessageDismissListener(this);
    private String hint;

    public InputMessageDialog(@NonNull Context context) {
        // The string given here ends up as the send button's label, because onCreate applies hint
        // to sendButton, not to the input field.
        this(context, "发送");
    }

    public InputMessageDialog(@NonNull Context context, String hint) {
        super(context, com.hi.papa.views.R.style.bottom_dialog_keyboard_visible);
        this.context = context;
        this.hint = hint;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast needs the dialog to be built with an Activity context; any other Context type
        // throws ClassCastException here.
        keyboardWatcher = KeyboardWatcher.attach((Activity) context, keyboardCallback);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send) {
            if (sendListener != null) {
                // With no listener set the text is dropped, but the field is still cleared and the
                // dialog still closes.
                sendListener.onSend(inputEdit.getText().toString());
            }
            inputEdit.setText("");
            KeyboardUtils.hideKeyboardForView(inputEdit);
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_input_message_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        inputEdit = findViewById(R.id.et_input);
        sendButton = findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(hint)) {
            sendButton.setText(hint);
        }
    }

    public interface OnSendListener {
        void onSend(String content);
    }

    public void setInputText(String text) {
        // inputEdit is only assigned in onCreate, so calls before the dialog is first shown do
        // nothing; afterwards the cursor moves to the end, e.g. after "abc" to index 3.
        if (inputEdit != null) {
            inputEdit.setText(text);
            Editable editable = inputEdit.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardWatcher != null) {
            keyboardWatcher.detach();
        }
    }
}
