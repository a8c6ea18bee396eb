/*
 * Text watcher for an amount field in ConfirmDialog. After each edit it clears a lone "0" and
 * copies the digits into inputView. It shows the ChineseNumberConverter form of the amount in
 * amountView. It shows a warning when the value exceeds minAmount or GoldBagAction.MAX_SENG_GOLD.
 * An empty field hides the copy and number views and removes the warning.
 */
package com.hi.cat.common.widget.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.hi.cat.ui.im.actions.GoldBagAction;
import com.hi.cat.utils.ChineseNumberConverter;

class GoldInputWatcher implements TextWatcher {
    final TextView inputView;
    final TextView warningView;
    final TextView amountView;
    final double minAmount;

    final ConfirmDialog owner;

    GoldInputWatcher(ConfirmDialog owner,
                     TextView inputView,
                     TextView warningView,
                     TextView amountView,
                     double minAmount) {
        this.owner = owner;
        this.inputView = inputView;
        this.warningView = warningView;
        this.amountView = amountView;
        this.minAmount = minAmount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString();
        // Only the exact text "0" is cleared. s.clear() runs this watcher again with empty text,
        // which takes the empty branch.
        if (s.toString().length() == 1 && amount.equals("0")) {
            s.clear();
            amount = "";
        }

        if (TextUtils.isEmpty(amount)) {
            inputView.setVisibility(View.INVISIBLE);
            warningView.setVisibility(View.GONE);
            amountView.setVisibility(View.INVISIBLE);
        } else {
            inputView.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.VISIBLE);
            inputView.setText(amount);
            // parseInt needs the text to be digits that fit in an int; anything else throws
            // NumberFormatException.
            int amountValue = Integer.parseInt(amount);
            // A value above both bounds shows the limit message, and a value above only minAmount
            // shows the other message.
            if (amountValue > minAmount || amountValue > GoldBagAction.MAX_SENG_GOLD) {
                warningView.setVisibility(View.VISIBLE);
                if (amountValue > GoldBagAction.MAX_SENG_GOLD) {
                    warningView.setText("最大限制" + GoldBagAction.MAX_SENG_GOLD + "音磁");
                } else {
                    warningView.setText("音磁不足");
                }

            } else {
                warningView.setVisibility(View.GONE);
            }
            // The converter receives the original string, not the parsed int.
            amountView.setText(ChineseNumberConverter.toChineseNumber(amount));
        }
    }
}
