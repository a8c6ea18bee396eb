/*
 * Permission callback that hands control back to UserModifyPhotosActivity.onPhotoPermissionGranted
 * once the requested permissions are granted.
 */
package com.hi.cat.ui.user;

import com.hi.cat.common.permission.PermissionActivity;

/**
 * Desc: 用户照片修改前，请求权限回调
 */

class ModifyPhotosPermissionCallback implements PermissionActivity.PermissionCallback {

    final UserModifyPhotosActivity activity;

    ModifyPhotosPermissionCallback(UserModifyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.onPhotoPermissionGranted();
    }

}
