package com.hi.cat.utils;

import android.content.DialogInterface;

/**
 * Positive-button handler that opens the app's details in the system settings.
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
    }
}
