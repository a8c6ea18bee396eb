package com.hi.cat.utils;

import android.content.DialogInterface;

/**
 * Positive-button handler that calls d_2.e() on the settings dialog.
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
    }
}
