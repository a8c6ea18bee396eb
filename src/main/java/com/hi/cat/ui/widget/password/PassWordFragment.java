/*
 * Dialog fragment that collects a six-character payment password and hands it to the hosting
 * activity once the sixth character is entered. The amount given to newInstance travels in the
 * fragment arguments and is read only when the host is the gold exchange page. The withdraw page
 * receives the password alone. Under any other host the dialog just closes.
 */
package com.hi.cat.ui.widget.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hi.cat.ui.wallet.ExchangeGoldActivity;
import com.hi.cat.ui.withdraw.WithdrawActivity;
import com.online.rapworld.R;

/**
 * 支付密码输入框，输满 6 位后交给所在页面：兑换音磁或提现
 */
public class PassWordFragment extends DialogFragment {

    private static final String KEY_AMOUNT = "key_amount";
    private static final int PASSWORD_LENGTH = 6;

    public static PassWordFragment newInstance(long amount) {
        Bundle args = new Bundle();
        // Arguments, unlike a plain field, are restored when the fragment is recreated.
        args.putLong(KEY_AMOUNT, amount);
        PassWordFragment fragment = new PassWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PapaUserInfoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        EditText input = view.findViewById(R.id.et_password);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly six. Typing a seventh character and
                // deleting it fires again with the new text.
                if (s.length() == PASSWORD_LENGTH) {
                    onPasswordInput(s.toString());
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private void onPasswordInput(String password) {
        // This form does not throw if the host has already saved its state. The dismissal is
        // committed later, so getActivity below still returns the host.
        dismissAllowingStateLoss();
        if (getActivity() instanceof ExchangeGoldActivity) {
            ((ExchangeGoldActivity) getActivity()).exchangeGold2(getArguments().getLong(KEY_AMOUNT), password);
        } else if (getActivity() instanceof WithdrawActivity) {
            ((WithdrawActivity) getActivity()).submitExchange(password);
        }
    }
}
