package com.hi.cat.ui.widget;

import com.hi.cat.menu.KeyboardWatcher;

/**
 * Dismisses the input dialog once the keyboard hides; the keyboard showing leaves it open.
 */
class InputMessageDismissListener implements KeyboardWatcher.KeyboardListener {
    final InputMessageDialog dialog;

    InputMessageDismissListener(InputMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onKeyboardHide(int keyboardHeight) {
        this.dialog.dismiss();
    }

    @Override
    public void onKeyboardShow(int keyboardHeight) {
    }
}
