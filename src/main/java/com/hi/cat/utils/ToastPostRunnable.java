/*
 * Carries text onto the main thread for ToastUtils.postShort and shows it there as a short toast
 * through ToastUtils.showToast.
 */
package com.hi.cat.utils;

import android.widget.Toast;

/**
 * 在主线程显示短时提示
 */
final class ToastPostRunnable implements Runnable {
    final CharSequence text;

    ToastPostRunnable(CharSequence text){
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.showToast(text, Toast.LENGTH_SHORT);
    }
}
