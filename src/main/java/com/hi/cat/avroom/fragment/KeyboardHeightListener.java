/*
 * Keeps the room fragment's input layout clear of the soft keyboard by setting its bottom margin
 * on show, and hides the layout on hide.
 */
package com.hi.cat.avroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.hi.cat.menu.KeyboardWatcher;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

class KeyboardHeightListener implements KeyboardWatcher.KeyboardListener {
    final HomePartyRoomFragment fragment;

    KeyboardHeightListener(HomePartyRoomFragment roomFragment){
        this.fragment = roomFragment;
    }

    @Override
    public void onKeyboardHide(int height) {
        fragment.inputLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShow(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.inputLayout.getLayoutParams();
        // The bottom margin is the available screen height minus the value passed in; 1920 and 800
        // give 1120. The params must be RelativeLayout params or the cast throws.
        params.setMargins(0, 0, 0, ScreenUtil.getAvailableHeight(fragment.getContext()) - height);
        fragment.inputLayout.setLayoutParams(params);
    }

}
