/*
 * Centres a TextView's text together with one compound drawable before the view draws.
 * centerCompoundDrawable picks the first non-null drawable in left, top, right, bottom order and
 * pins the text's gravity to that side. translateDrawable then shifts the canvas by half of the
 * unused space, so the drawable-plus-text block sits in the middle. It must run before the
 * TextView's own drawing so the shift applies to both the text and the drawable.
 */
package com.hi.cat.libcommon.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public final class DrawableCenterUtils {

    /**
     * 平移画布，使drawable和文字整体居中
     */
    private static void translateDrawable(TextView textView, Canvas canvas, Drawable drawable, int gravity) {
        if (drawable == null) return;
        //绘制文字和drawable距离
        int spacing = textView.getCompoundDrawablePadding();
        //右侧和底部的drawable向反方向平移
        int direction = 1;
        // Only the four plain sides are handled; any other gravity value returns without
        // translating.
        switch (gravity) {
            case Gravity.LEFT:
                break;

            case Gravity.RIGHT:
                direction = -1;
                break;

            case Gravity.TOP:
                break;

            case Gravity.BOTTOM:
                direction = -1;
                break;
            default:
                return;
        }
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            // Example: width 300, text 100, icon 24, drawable padding 8 and side padding 10+10
            // give content 152, so the canvas moves right by (300-152)/2 = 74; for RIGHT it moves
            // left by 74.
            float contentWidth = textView.getPaint().measureText(textView.getText().toString()) + drawable.getIntrinsicWidth()
                    + spacing + textView.getPaddingLeft() + textView.getPaddingRight();
            canvas.translate(direction * (textView.getWidth() - contentWidth) / 2f, 0f);
        } else {
            Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
            // Height counts a single line of text, from the font's descent minus its ascent.
            float contentHeight = fontMetrics.descent - fontMetrics.ascent + drawable.getIntrinsicHeight()
                    + spacing + textView.getPaddingTop() + textView.getPaddingBottom();
            canvas.translate(0f, direction * (textView.getHeight() - contentHeight) / 2f);
        }
    }

    /**
     * 根据第一个不为空的CompoundDrawable设置对齐方式，并平移画布
     */
    public static void centerCompoundDrawable(final TextView textView, Canvas canvas) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables.length > 0) {
            if (drawables[0] != null) {
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                translateDrawable(textView, canvas, drawables[0], Gravity.LEFT);
            } else if (drawables[1] != null) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                translateDrawable(textView, canvas, drawables[1], Gravity.TOP);
            } else if (drawables[2] != null) {
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                translateDrawable(textView, canvas, drawables[2], Gravity.RIGHT);
            } else if (drawables[3] != null) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                translateDrawable(textView, canvas, drawables[3], Gravity.BOTTOM);
            }
        }
    }
}
