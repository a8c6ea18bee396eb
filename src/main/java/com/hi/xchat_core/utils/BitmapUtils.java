/*
 * Two bitmap helpers: one turns any Drawable into a Bitmap, the other cuts a centered circle from
 * a bitmap and draws a colored ring on its edge. Each drawn result is a new ARGB_8888 bitmap.
 */
package com.hi.xchat_core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, so later changes to the result also show in the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes are -1 for drawables without one, such as a plain color. max(1, …) keeps
        // createBitmap from rejecting a zero or negative size, and the drawable's bounds are reset
        // to this size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Crops the bitmap to a circle (of its shorter side) and draws a ring of borderWidth px in
     * borderColor around it.
     */
    public static Bitmap createCircleAndBorderImage(Bitmap source, int borderWidth, int borderColor) {
        int size = Math.min(source.getWidth(), source.getHeight());
        float radius = size / 2f;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Centers the source under the circle. Example: a 200x100 source gives size 100 and a
        // shift of (-50, 0), so its middle square is shown.
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(radius, radius, radius, paint);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // A stroke is centered on its path, so radius minus half the width keeps the ring inside
        // the bitmap. Example: width 4 on size 100 draws from radius 46 to 50.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        return output;
    }
}
