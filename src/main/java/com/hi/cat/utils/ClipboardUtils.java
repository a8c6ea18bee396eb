/*
 * Puts text on the system clipboard as a plain-text clip labelled "text"; AppContextHolder.init
 * must have run first.
 */
package com.hi.cat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;

public final class ClipboardUtils {

    public static void copyToClipboard(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService("clipboard");
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
