/*
 * Installs a LongPressTouchListener on a view, replacing any touch listener already set on it.
 */
package com.hi.cat.utils;

import android.os.Handler;
import android.view.View;

public class TouchListenerUtils {
    /**
     * 给控件设置长按触摸监听
     */
    public static void attachLongPress(Handler handler, View parent,long duration, View.OnLongClickListener listener) {
        parent.setOnTouchListener(new LongPressTouchListener(handler,duration, listener,parent));
    }
}
