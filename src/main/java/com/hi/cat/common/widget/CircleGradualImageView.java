/*
 * Draws an image inset within a ring stroked with a sweep gradient. setImageUrl loads the image
 * through Glide, passing this view to both a transform and a listener. onSizeChanged rebuilds the
 * gradient shader around the new centre. onDraw draws transformedBitmap, when it is set, into the
 * bounds shrunk by the border width, and then draws the ring on top.
 */
package com.hi.cat.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 圆形头像，外圈渐变描边
 */
public class CircleGradualImageView extends AppCompatImageView {

    private static final int BORDER_WIDTH = 4;

    /**
     * While this is null, onDraw falls back to plain ImageView drawing and no ring is drawn.
     */
    Bitmap transformedBitmap;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect src = new Rect();
    private final RectF dst = new RectF();

    public CircleGradualImageView(Context context) {
        this(context, null);
    }

    public CircleGradualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(BORDER_WIDTH);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).transform(new BitmapCaptureTransform(this))
                .listener(new ImageReadyListener(this)).into(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first and last colour stops are the same, so the sweep closes with no visible seam
        // where it wraps around.
        Shader shader = new SweepGradient(w / 2f, h / 2f, new int[]{Color.parseColor("#07FFF7"),
                Color.parseColor("#7E29FF"), Color.parseColor("#07FFF7")}, null);
        borderPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (transformedBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        float inset = BORDER_WIDTH;
        src.set(0, 0, transformedBitmap.getWidth(), transformedBitmap.getHeight());
        // The destination rect ignores aspect ratio, so a non-square bitmap is stretched; a 100 by
        // 100 view gives dst 4..96 on both axes.
        dst.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawBitmap(transformedBitmap, src, dst, null);
        // Half the stroke is subtracted so the stroke stays inside the view: for a 100 by 100 view
        // the radius is 48, and the stroke spans 46 to 50, touching the edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f - BORDER_WIDTH / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
    }
}
