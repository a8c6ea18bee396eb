/*
 * Shows a non-cancelable message dialog with OK and Cancel buttons and forwards every click on
 * either one, along with the fragment itself, to a single OnDialogButtonListener, which decides
 * whether to dismiss.
 */
package com.hi.cat.ui.im.actions;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.online.rapworld.R;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnDialogButtonListener listener;
    private String message;

    TextView messageView;
    TextView okButton;
    TextView cancelButton;

    public static ConfirmDialogFragment newInstance(String message, OnDialogButtonListener listener) {
        ConfirmDialogFragment f = new ConfirmDialogFragment();
        f.listener = listener;
        f.message = message;
        f.setCancelable(false);
        return f;
    }

    @Override
    public void onClick(View v) {
        // The listener must be non-null; it tells the buttons apart by the clicked view's id.
        listener.onButtonClick(v, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ok_cancel_dialog, container, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The message and cancel ids come from a different R class than the OK id, so listeners
        // matching ids must use the same two classes.
        messageView = view.findViewById(com.hi.papa.utils.R.id.message);
        messageView.setText(message);
        cancelButton = view.findViewById(com.hi.papa.utils.R.id.btn_cancel);
        okButton = view.findViewById(R.id.btn_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public interface OnDialogButtonListener {
        void onButtonClick(final View ok, final ConfirmDialogFragment dialog);
    }
}
