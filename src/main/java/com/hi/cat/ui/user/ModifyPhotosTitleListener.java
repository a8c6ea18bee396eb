/*
 * Title-bar text action that carries the given label and forwards a tap to
 * UserModifyPhotosActivity.onTitleActionClick, which decides what the action does.
 */
package com.hi.cat.ui.user;

import android.view.View;

import com.hi.cat.base.TitleBar;

/**
 * Desc: 标题栏事件监听
 */

class ModifyPhotosTitleListener extends TitleBar.TextAction {

    final UserModifyPhotosActivity activity;

    ModifyPhotosTitleListener(UserModifyPhotosActivity activity, String text) {
        super(text);
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        activity.onTitleActionClick();
    }
}
