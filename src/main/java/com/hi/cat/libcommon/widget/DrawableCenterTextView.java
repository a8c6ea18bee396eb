/*
 * A TextView that, on every draw, lets DrawableCenterUtils set its gravity and shift the canvas so
 * the compound drawable and text are centred together.
 */
package com.hi.cat.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hi.cat.libcommon.util.DrawableCenterUtils;

public class DrawableCenterTextView extends AppCompatTextView {

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas must be translated before super.onDraw so that the shift applies to the text
        // and drawables it paints.
        DrawableCenterUtils.centerCompoundDrawable(this, canvas);
        super.onDraw(canvas);
    }

    protected DrawableCenterTextView() {
        super(null);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
