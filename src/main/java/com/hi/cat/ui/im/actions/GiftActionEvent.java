/*
 * Serializable type with one no-op method, onGiftActionEvent, taking a start time.
 */
package com.hi.cat.ui.im.actions;

import java.io.Serializable;

public class GiftActionEvent implements Serializable {
    public void onGiftActionEvent(long startTime) {
    }
}
