/*
 * Wraps a caller's permission callback and passes its results through when a callback is given. If
 * showSettingsOnDenied is set, a denial also shows a dialog that offers to open the app settings.
 * Both methods accept a null inner callback.
 */
package com.hi.cat.utils;

import android.text.TextUtils;

final class PermissionCallbackWrapper implements com.blankj.utilcode.util.PermissionUtils.SimpleCallback {

    final com.blankj.utilcode.util.PermissionUtils.SimpleCallback callback;
    final boolean showSettingsOnDenied;
    final String deniedMessage;

    PermissionCallbackWrapper(com.blankj.utilcode.util.PermissionUtils.SimpleCallback callback, boolean showSettingsOnDenied, String deniedMessage) {
        this.callback = callback;
        this.showSettingsOnDenied = showSettingsOnDenied;
        this.deniedMessage = deniedMessage;
    }

    @Override
    public void onDenied() {
        // The caller is told of the denial first, before any dialog appears.
        if (callback != null) {
            callback.onDenied();
        }
        if (!showSettingsOnDenied) {
            return;
        }
        // A null or empty deniedMessage falls back to the built-in prompt.
        PermissionDialogHelper.showMessage(TextUtils.isEmpty(deniedMessage) ? "相应权限被拒绝无法操作，是否手动开启" : deniedMessage);
    }

    @Override
    public void onGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }
}
