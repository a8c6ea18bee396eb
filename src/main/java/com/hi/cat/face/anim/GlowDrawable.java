/*
 * Fills a circle of one color with a radial gradient. The gradient runs from alpha 200 at the
 * centre to fully opaque at the edge, keeping the color's RGB throughout. The gradient and fill
 * style are created on the first draw and reused by later draws. setAlpha and setColorFilter
 * change the shared paint, so they apply to the gradient fill drawn on every frame.
 */
package com.hi.cat.face.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.utils.DpUtils;

public class GlowDrawable extends Drawable {

    private int width;
    private int height;
    private final Paint paint;
    private int strokeWidth;
    private int color;
    private RadialGradient gradient;
    private final Context context;
    private int radius;
    private int alpha;
    private float stop;
    private float padding = DpUtils.dp2px(8);

    public GlowDrawable(Context context, int width, int height, int color, int radius, int alpha, float stop) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = DensityUtils.dp2px(context, 2.4f);
        paint.setStrokeWidth(strokeWidth);
        this.width = width;
        this.height = height;
        this.color = color;
        this.context = context;
        // The stored radius is half the value passed in. Example: 120 draws a circle of radius 60.
        this.radius = radius/2;
        this.alpha = alpha;
        this.stop = stop;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The gradient is built only on the first draw call; every draw call paints the circle.
        if(gradient == null) {
            // The centre comes from the intrinsic width and height, not from getBounds, so the
            // circle is placed relative to the canvas origin.
            int cent_x = (int) (width/2);
            int cent_y = (int) (height/2);
            strokeWidth = DensityUtils.dp2px(context, 1.8f);
            // The two colors differ only in alpha, 200 at the centre and 255 at the radius.
            int startColor = Color.argb(200, Color.red(color), Color.green(color), Color.blue(color));
            int stopColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));

            paint.setStyle(Paint.Style.FILL);

            // CLAMP repeats the edge color beyond the radius, but the circle drawn below never
            // goes past it.
            gradient = new RadialGradient(cent_x, cent_y, radius, startColor, stopColor, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
        canvas.drawCircle(width/2, height/2, radius, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getMinimumHeight() {
        // The minimum size is a fixed 55 dp on both axes, whatever width and height are.
        return DensityUtils.dp2px(context, 55);
    }

    @Override
    public int getMinimumWidth() {
        return DensityUtils.dp2px(context, 55);
    }
}
