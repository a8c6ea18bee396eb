/*
 * Clips ImageView drawing to the largest circle that fits and can stroke a border ring over it.
 * The constructor reads the border width and colour from the CircleImageView styleable (0 and
 * white by default) and forces CENTER_CROP. onSizeChanged rebuilds the clip circle, which onDraw
 * applies inside save/restore.
 */
package com.hi.cat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.online.rapworld.R;

/**
 * 圆形图片，可带描边
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE));
        // The TypedArray must not be read after recycle, so both values are taken first.
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // Built from the shorter side and cached; it must be rebuilt on every size change because
        // onDraw uses only this path.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before the border keeps the stroke from being clipped by the circle.
        canvas.restore();
        if (borderWidth > 0) {
            // Example: a 100 by 80 view with border 6 gives radius 37, so the stroke's outer edge
            // reaches 40 and touches the shorter side.
            float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
        }
    }
}
