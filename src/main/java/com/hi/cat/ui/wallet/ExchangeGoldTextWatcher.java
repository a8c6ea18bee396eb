/*
 * Recomputes the gold preview in ExchangeGoldActivity after each edit of the amount field, using
 * the rate from shared preferences.
 */
package com.hi.cat.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

class ExchangeGoldTextWatcher implements TextWatcher {
    final ExchangeGoldActivity activity;

    ExchangeGoldTextWatcher(ExchangeGoldActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A lone 0 is cleared. setText re-enters this method, which then sees empty text and shows
        // zero, so the input is read again below.
        String num = activity.exchangeInput.getText().toString();
        if (num.equals("0")) {
            activity.exchangeInput.setText("");
        }
        String input = activity.exchangeInput.getText().toString();
        if (!StringUtil.isEmpty(input) && activity.isDigitsOnly(input)) {

            Long nJewels = Long.parseLong(input);
            if (activity.isValidAmount(nJewels)) {
                // The preview is the amount times the rate, cast to int; with a rate of 2,
                // entering 120 shows "= 240". Amounts that are not multiples of ten, and any
                // non-digit input, show zero.
                int gold = (int) (nJewels * (SharedPreferenceUtils.getExchangeGoldRate()));
                activity.goldAmountText.setText("= " + gold + " 音磁");
            } else {
                activity.goldAmountText.setText("= 0 音磁");
            }
        } else {
            activity.goldAmountText.setText("= 0 音磁");
        }
    }
}
