/*
 * Updates a "count/20" label as the activity's description field changes. It reads the length of
 * the whole field rather than the changed segment `s`, and once the length passes 20 it returns
 * early, so the label keeps its last value (for example "20/20").
 */
package com.hi.cat.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

    final UserInfoModifyActivity activity;

    CharCountWatcher(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        int num = activity.descriptionInput.getText().toString().length();
        if (num > 20) {
            return;
        }
        activity.restView.setText(num + "/20");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
