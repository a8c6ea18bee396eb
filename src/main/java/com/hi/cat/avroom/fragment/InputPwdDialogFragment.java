/*
 * Password dialog: newInstance stores the title and button texts as arguments and makes the dialog
 * not cancelable, and onCreateView shows them. onClick sends the ok button to onConfirm with the
 * typed text and any other click to onCancel. Neither path dismisses the dialog, so the listener
 * has to close it.
 */
package com.hi.cat.avroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.online.rapworld.R;

/**
 * 输入房间密码：确定把输入交给 onConfirm（对话框不关），取消交给 onCancel
 */
public class InputPwdDialogFragment extends DialogFragment implements View.OnClickListener {
    private OnInputListener listener;
    private EditText pwdEdit;

    public static InputPwdDialogFragment newInstance(String title, String okText, String cancelText) {
        InputPwdDialogFragment fragment = new InputPwdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("ok", okText);
        bundle.putString("cancel", cancelText);
        fragment.setArguments(bundle);
        // Back presses and outside taps do not close it, so the buttons are the only way out.
        fragment.setCancelable(false);
        return fragment;
    }

    public void setOnDialogClickListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_pwd, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        pwdEdit = view.findViewById(R.id.et_pwd);
        TextView okView = view.findViewById(R.id.btn_ok);
        TextView cancelView = view.findViewById(R.id.btn_cancel);
        okView.setText(getArguments().getString("ok"));
        cancelView.setText(getArguments().getString("cancel"));
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing and the dialog stays open.
        if (listener == null) return;
        if (v.getId() == R.id.btn_ok) {
            listener.onConfirm(pwdEdit.getText().toString());
        } else {
            listener.onCancel();
        }
    }

    public interface OnInputListener {
        void onConfirm(String password);

        void onCancel();
    }
}
