package com.hi.cat.ui.widget;

import com.hi.cat.menu.KeyboardWatcher;

/**
 * Dismisses the input dialog once the keyboard watcher confirms; a cancel leaves the dialog open.
 */
class InputMessageDismissListener implements KeyboardWatcher.KeyboardListener {
    final InputMessageDialog dialog;

    InputMessageDismissListener(InputMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirmed(int keyboardHeight) {
        this.dialog.dismiss();
    }

    @Override
    public void onCancelled(int keyboardHeight) {
    }
}
