/*
 * Callback for a gold amount dialog: either an amount is chosen or the step is cancelled.
 */
package com.hi.cat.ui.im.actions;

public interface AmountSelectListener {
    void onAmountSelected(int amount);

    void onCancel();
}
