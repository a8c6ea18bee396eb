/*
 * Requests runtime permissions through PermissionUtils and can follow a denial with a dialog
 * offering the app's settings page. requestPermissions wraps the caller's callback in
 * PermissionCallbackWrapper. On denial the wrapper calls showMessage, which builds the dialog.
 */
package com.hi.cat.utils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.hi.papa.utils.R;

public final class PermissionDialogHelper {
    static void showMessage(String message) {
        showAlertDialog(message);
    }

    /**
     * The cancel button's null listener makes it simply dismiss the dialog. The positive button's
     * listener opens the app details settings.
     */
    private static void showAlertDialog(String message) {
        // The dialog is built on the context returned by ActivityUtils.getTopActivity(), not on a caller's activity.
        new AlertDialog.Builder(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), R.style.DialogTheme)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", new OpenSettingsClickListener())
                .show();
    }

    /**
     * callback may be null; the wrapper then handles only the optional settings dialog.
     */
    public static void requestPermissions(@Nullable com.blankj.utilcode.util.PermissionUtils.SimpleCallback callback,
                                          boolean showSettingsOnDenied,
                                          String deniedMessage,
                                          String... permissions) {
        com.blankj.utilcode.util.PermissionUtils util = com.blankj.utilcode.util.PermissionUtils.permission(permissions);
        // The callback must be registered before request() is called.
        util.callback(new PermissionCallbackWrapper(callback, showSettingsOnDenied, deniedMessage));
        util.request();
    }
}
