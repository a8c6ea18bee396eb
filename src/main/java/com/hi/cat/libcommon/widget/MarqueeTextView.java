/*
 * A TextView that reports itself focused for as long as it is attached to a window, whatever its
 * real focus. It passes focus callbacks on to TextView only when they signal a gain.
 */
package com.hi.cat.libcommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    private boolean focused = false;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // Returns the attachment flag instead of the real focus state.
        return focused;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        focused = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        focused = false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losing focus is swallowed, so TextView never sees it; gains still pass through.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window focus loss is likewise dropped before reaching TextView.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}
