/*
 * Crops the source to the aspect ratio of Glide's target and draws it as a rounded rectangle, with
 * an optional border and corners that can be set back to square. With a radius of zero or less, it
 * instead crops a centred square and draws it as a circle. Results come from the Glide bitmap pool
 * captured at construction. The crop is taken from the source at full resolution, so outWidth and
 * outHeight set only the shape and the radius scale.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class RoundedTransformation implements Transformation<Bitmap> {

    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;
    private float radius = 0f;
    /**
     * -1 means no border; any other value is stroked as the border colour.
     */
    private int borderColor = -1;
    /**
     * Fixed stroke width in pixels; there is no setter.
     */
    private int borderWidth = 10;
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;

    /**
     * Chains to the pool constructor first, then sets radius and borderColor.
     */
    public RoundedTransformation(Context context, int borderColor, float radius) {
        this(Glide.get(context).getBitmapPool());
        this.radius = radius;
        this.borderColor = borderColor;
    }

    /**
     * Flags are read only by the rounded-rectangle branch; the circle branch ignores them.
     */
    public void setRoundedCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.roundTopLeft = topLeft;
        this.roundTopRight = topRight;
        this.roundBottomLeft = bottomLeft;
        this.roundBottomRight = bottomRight;
    }


    public RoundedTransformation(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource,
                                      int outWidth, int outHeight) {
        Bitmap source = resource.get();
        Bitmap result = null;
        if (radius > 0f) {
            int width;
            int height;
            // Landscape target: takes the full source width and derives the height from the target
            // ratio, then falls back to the full height if that is too tall. For out 400x200 and
            // source 1000x800, the crop is 1000x500; for source 1000x400 it becomes 800x400.
            if(outWidth > outHeight){
                float ds = (outHeight/((float) outWidth));
                width = source.getWidth();
                height = (int) (source.getWidth() * ds);
                if (height > source.getHeight()) {
                    height = source.getHeight();
                    float df = outWidth/((float) outHeight);
                    width = (int) (source.getHeight() * df);
                }
            }else  if(outWidth < outHeight){
                // Portrait target, mirrored. For out 200x400 and source 800x1000, the crop is
                // 500x1000, centred at x = 150.
                float ds = (outWidth/((float) outHeight));
                height = source.getHeight();
                width = (int) (source.getHeight() * ds);
                if (width > source.getWidth()) {
                    width = source.getWidth();
                    float df = outHeight/((float) outWidth);
                    height = (int) (source.getWidth() * df);
                }
            }else{
                // Square output takes the shorter source side, so either orientation crops a
                // centred square.
                width = Math.min(source.getWidth(), source.getHeight());
                height = width;
            }
            // These offsets centre the crop window in the source.
            int x = (source.getWidth() - width) / 2;
            int y = (source.getHeight() - height) / 2;

            // Converts the radius from output pixels to source pixels. For a 500 px high crop and
            // outHeight 200, radius 20 becomes 50.
            radius *= ((float) height) / outHeight;

            // Falls back to a new bitmap when the pool returns none.
            result = pool.get(width, height, Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, TileMode.CLAMP,
                    TileMode.CLAMP);
            // Shifting the shader by the offsets maps the crop window's top-left corner to the
            // canvas origin.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            Paint borderPaint = new Paint();
            //填充方式为 描边
            borderPaint.setStyle(Paint.Style.STROKE);
            //边框宽度
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setAntiAlias(true);
            //边框颜色
            borderPaint.setColor(borderColor);
            if (borderColor != -1) {
                // Insetting by half the stroke (5 px for width 10, integer division) keeps the
                // whole border inside the bitmap; the corner radius shrinks by the same amount to
                // stay parallel.
                RectF rectF2 = new RectF(0f + borderWidth / 2, 0f + borderWidth / 2,
                        canvas.getWidth() - borderWidth / 2, canvas.getHeight() - borderWidth / 2);
                canvas.drawRoundRect(rectF2, radius - borderWidth / 2, radius - borderWidth / 2, borderPaint);
            }
            // A set flag paints a plain square over that corner of the rounded rect
            if (roundTopLeft) {
                // The square uses the same shader paint, so it fills that corner with image
                // pixels.
                canvas.drawRect(0, 0, radius, radius, paint);
                if (borderColor != -1) {
                    canvas.drawRect(0, 0, radius, radius, borderPaint);
                }
            }
            if (roundTopRight) {
                canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
                if (borderColor != -1) {
                    canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, borderPaint);
                }
            }
            if (roundBottomLeft) {
                canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
                if (borderColor != -1) {
                    canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), borderPaint);
                }
            }
            if (roundBottomRight) {
                canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
                if (borderColor != -1) {
                    canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), borderPaint);
                }
            }

        }else{
            // Circle branch: the shorter side sets the diameter, and the offsets centre the square
            // crop.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            result = pool.get(size, size, Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, TileMode.CLAMP,
                    TileMode.CLAMP);
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (borderColor != -1) {
                //边框画笔
                Paint borderPaint = new Paint();
                //抗锯齿
                borderPaint.setAntiAlias(true);
                //边框颜色
                borderPaint.setColor(borderColor);
                //填充方式为 描边
                borderPaint.setStyle(Paint.Style.STROKE);
                //边框宽度
                borderPaint.setStrokeWidth(borderWidth);
                // The stroke is centred on the circle's edge, so only its inner half lands inside
                // the bitmap.
                canvas.drawCircle(r, r, r, borderPaint);
            }
        }

        // Wraps the result so Glide can return it to the same pool.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result, pool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public int hashCode() {
        // Two instances with the same radius get the same hash code, whatever their border and
        // corner settings.
        return Util.hashCode(getCacheKey().hashCode(),
                Util.hashCode(radius));
    }

    public String getCacheKey() {
        return RoundedTransformation.class.getName();
    }
}
