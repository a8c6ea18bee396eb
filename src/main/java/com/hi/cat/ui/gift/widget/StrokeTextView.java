/*
 * Draws outlined text by painting each frame twice with the view's own TextPaint: first in the
 * stroke colour with a 5-pixel stroke, then in the fill colour with no stroke on top. The text
 * colour is swapped by writing TextView's private mCurTextColor field through reflection and also
 * setting the paint's colour. Colours come from constructor arguments or from the StrokeTextView
 * styleable attributes.
 */
package com.hi.cat.ui.gift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.online.rapworld.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {
    /**
     * Same object as getPaint(), so changing its width, style or colour changes how super.onDraw
     * paints the text.
     */
    TextPaint strokePaint;
    int fillColor;
    int strokeColor;
    private boolean strokeEnabled;

    public StrokeTextView(Context context, int strokeColor, int fillColor) {
        super(context);
        strokeEnabled = true;
        strokePaint = getPaint();
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }

    private void setTextColorUseReflection(int color) {
        try {
            // If the field lookup or write fails, the exception is only printed and the paint
            // colour below is still set.
            Field field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(this, color);
            field.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        strokePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline pass has to come first so the thinner fill drawn afterwards covers the
        // inside of the stroke; width is reset to 0 before the final draw.
        if (strokeEnabled) {
            setTextColorUseReflection(strokeColor);
            strokePaint.setStrokeWidth(5F);
            strokePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);
            setTextColorUseReflection(fillColor);
            strokePaint.setStrokeWidth(0F);
            strokePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    }

    public StrokeTextView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        strokeEnabled = true;
        strokePaint = getPaint();
        TypedArray att = context.obtainStyledAttributes(attributeset, R.styleable.StrokeTextView);
        // Index 0 is read as the fill colour and index 1 as the stroke colour, both defaulting to
        // 0xffffff, an ARGB value whose alpha byte is zero.
        fillColor = att.getColor(0, 0xffffff);
        strokeColor = att.getColor(1, 0xffffff);
        att.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attributeset, int defstyle, int strokeColor, int fillColor) {
        super(context, attributeset, defstyle);
        strokeEnabled = true;
        strokePaint = getPaint();
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }
}
