/*
 * Keeps the owning SuperEditText's clear button in step with its text: on each text change it
 * shows the button for non-empty text and hides it for empty text.
 */
package com.hi.cat.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
    final SuperEditText editText;

    ClearButtonWatcher(SuperEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When clearEnabled is false neither branch runs, so the button keeps whatever visibility
        // it already had.
        if (editText.clearEnabled && !TextUtils.isEmpty(s)) {
            editText.clearButton.setVisibility(View.VISIBLE);
        } else if (editText.clearEnabled) {
            editText.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
