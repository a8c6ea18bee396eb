/*
 * Measures, once after layout, where the header's headwear view sits on screen and stores its
 * vertical position as avatarMarginTop.
 */
package com.hi.cat.ui.user;

import android.view.ViewTreeObserver;

class UserCenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserHeadView host;
    UserCenterLayoutListener(UserHeadView host) {
        this.host = host;
    }
    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        host.headwearView.getLocationOnScreen(location);
        host.avatarMarginTop = location[1];
        // Removing itself keeps later layout passes from overwriting the measured value.
        host.headwearView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
