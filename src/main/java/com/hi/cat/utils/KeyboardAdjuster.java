/*
 * Resizes an activity's content view when the visible window area shrinks, so the layout stays
 * above the on-screen keyboard. attach creates an instance, and its constructor registers a global
 * layout listener on the first child of android.R.id.content. On each layout pass the listener
 * calls adjustLayout. adjustLayout compares the visible bottom edge with the last value seen and
 * sets the child's height to match.
 */
package com.hi.cat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardAdjuster {

    private View contentView;
    private int previousHeight;
    private FrameLayout.LayoutParams contentParams;

    /**
     * Must run after setContentView, because it reads child 0 of the content frame and casts that
     * child's layout params to FrameLayout.LayoutParams.
     */
    private KeyboardAdjuster(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        // Skipping unchanged values also stops the requestLayout below from setting off an endless
        // chain of layout passes through this listener.
        if (visibleHeight != previousHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int keyboardHeight = screenHeight - visibleHeight;
            // 被遮挡部分超过根视图高度的四分之一时视为软键盘弹出
            if (keyboardHeight > screenHeight / 4) {
                // Example: root height 2000 and visible bottom 1200 leave 800 covered, which is
                // more than 500, so the height becomes 1200.
                contentParams.height = screenHeight - keyboardHeight;
            } else {
                contentParams.height = screenHeight;
            }
            contentView.requestLayout();
            previousHeight = visibleHeight;
        }
    }

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    /**
     * Uses the bottom edge of the visible frame rather than its height, so the area above the
     * frame's top still counts as visible.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
