package com.hi.cat.ui.im.avtivity;

import android.view.View;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * Hands a toolbar tap to its option button, with the current session.
 */
class OptionsButtonListener implements View.OnClickListener {
    final BaseMessageActivity activity;
    final SessionCustomization.OptionsButton button;

    OptionsButtonListener(BaseMessageActivity activity, SessionCustomization.OptionsButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The activity is the Context, and the session id is its account as read at tap time, not
        // when this listener was made.
        button.onClick(activity, v, activity.account);
    }
}
