/*
 * Click handler for the reload screen: it does nothing once the host activity is gone, finishing
 * or destroyed, shows the no-network toast when offline, and otherwise passes the tap to the
 * host's listener if set.
 */
package com.hi.cat.common;

import android.view.View;

import com.hi.xchat_framework.util.util.NetworkUtils;

class ReloadClickListener implements View.OnClickListener {
    final ReloadFragment fragment;

    ReloadClickListener(ReloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.canUpdateUi()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.showNetworkError();
        } else if (fragment.clickListener != null) {
            fragment.clickListener.onClick(v);
        }
    }
}
