/*
 * Agree listener for the verification dialog: accepting starts VerificationActivity from the mine
 * fragment's context.
 */
package com.hi.cat.home.fragment;

import com.hi.cat.ui.user.verification.VerificationActivity;
import com.hi.cat.ui.user.verification.VerificationDialog;

class MineVerificationListener implements VerificationDialog.OnAgreeListener {

    final MineFragment fragment;

    MineVerificationListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onAgree() {
        VerificationActivity.start(this.fragment.context);
    }
}
