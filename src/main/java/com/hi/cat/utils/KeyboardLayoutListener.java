/*
 * Passes every global layout event of the content view to KeyboardAdjuster.adjustLayout. Holding
 * the adjuster here keeps it reachable for as long as this listener is registered.
 */
package com.hi.cat.utils;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardAdjuster adjuster;

    KeyboardLayoutListener(KeyboardAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void onGlobalLayout() {
        adjuster.adjustLayout();
    }
}
