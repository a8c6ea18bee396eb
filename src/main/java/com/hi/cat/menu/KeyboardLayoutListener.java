/*
 * Infers keyboard show and hide from changes in the window's visible height, which is stored on
 * the owning KeyboardWatcher. The first layout only records that height as a baseline.
 */
package com.hi.cat.menu;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardWatcher owner;

    KeyboardLayoutListener(KeyboardWatcher watcher) {
        this.owner = watcher;

    }

    @Override
    public void onGlobalLayout() {
        KeyboardWatcher.KeyboardListener listener = owner.listenerRef.get();
        // With no listener there is nothing to report, so the height is not updated either.
        if (listener == null) return;

        Rect r = new Rect();
        // get screen frame (without status bar)
        owner.decorView.getWindowVisibleDisplayFrame(r);

        int keyboardHeight = r.height();
        if (owner.keyboardHeight == 0) {
            owner.keyboardHeight = keyboardHeight;
            return;
        }
        if (owner.keyboardHeight == keyboardHeight) {
            return;
        }

        // A drop of more than 200 px counts as shown and reports the new visible height; a rise of
        // more than 200 counts as hidden and reports the rise. E.g. going from 1800 to 1000
        // reports show(1000), and returning to 1800 reports hide(800). Smaller changes are not
        // stored.
        if (owner.keyboardHeight - keyboardHeight > 200) {// show keyboard
            listener.onKeyboardShow(keyboardHeight);
            owner.keyboardHeight = keyboardHeight;
        } else if (keyboardHeight - owner.keyboardHeight > 200) {// hide keyboard
            listener.onKeyboardHide(keyboardHeight - owner.keyboardHeight);
            owner.keyboardHeight = keyboardHeight;
        }
    }
}
