/*
 * Holds the settings for one dialog button: its text, click callback, type, id and display
 * options. Each constructor fills in the same button layout resource.
 */
package com.hi.cat.libcommon.widget;

import com.hi.cat.libcommon.R;

/**
 * 按鈕
 */
public class DialogButton {

    /**
     * timeout, id and color start at -1; no constructor changes timeout or color, and only the id
     * constructor sets id.
     */
    public long timeout = -1;
    public int type;
    public String text;
    public int id = -1;
    public ButtonClickListener listener;
    public int color = -1;
    public int flags;
    public int layoutId;
    public int gravity;

    public DialogButton(String text, ButtonClickListener listener) {
        this(text, 0, listener);
    }

    public DialogButton(String text, int type, ButtonClickListener listener) {
        this.text = text;
        this.listener = listener;
        this.type = type;
        layoutId = R.layout.layout_common_popup_dialog_button;
    }

    public DialogButton(int id, String text, ButtonClickListener listener) {
        this.text = text;
        this.listener = listener;
        this.id = id;
        type = 0;
        layoutId = R.layout.layout_common_popup_dialog_button;
    }

    public interface ButtonClickListener {
        void onClick();
    }
}
