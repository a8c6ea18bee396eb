/*
 * Crops the centre of a bitmap to a square, draws it as a circle and strokes a border ring on top
 * of it. The border uses gradientColors as a radial gradient when they are given and the paint's
 * default colour otherwise. The result is sized from the source bitmap alone, so Glide's outWidth
 * and outHeight are not used.
 */
package com.hi.cat.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形Bitmap带边框的自定义Transformation
 */
public class CircleBorderTransformation extends BitmapTransformation {

    /**
     * 渐变
     */
    private RadialGradient radialGradient;
    /**
     * 画笔
     */
    private Paint borderPaint;
    /**
     * 边框宽度
     */
    private float borderWidth;
    /**
     * 渐变颜色
     */
    private int[] gradientColors;

    public CircleBorderTransformation(Context context, int borderWidth, int[] gradientColors) {
        super();
        // Density comes from the system display metrics, not from the passed context. For example,
        // 2 dp at density 3 gives a 6 px border.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        this.borderWidth = borderWidth * dm.density;
        this.gradientColors = gradientColors;
        //初始化边框的画笔
        borderPaint = new Paint();
        //设置抖动
        borderPaint.setDither(true);
        //设置抗锯齿
        borderPaint.setAntiAlias(true);
        //设置画笔的类型，STROKE代表仅在周边进行绘制
        borderPaint.setStyle(Paint.Style.STROKE);
        //设置画笔的宽度
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    /**
     * Shrinks the shorter side by half the border. For a 200x300 source with a 6 px border, size
     * is (int)(200 - 3) = 197, and the square starts at (1, 51), which centres it.
     */
    private Bitmap createCircleBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap mBitmap) {
        if (mBitmap == null) {
            return null;
        }

        //得到原图宽和高中较小的一方
        // 按照边框宽度，改变要生成的bitmap的宽和高
        int size = (int) (Math.min(mBitmap.getWidth(), mBitmap.getHeight()) - this.borderWidth / 2f);

        //按得到的尺寸从原图中间截取正方形
        Bitmap circleBitmap = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2, (mBitmap
                .getHeight() - size) / 2, size, size);

        //从池中取bitmap，取不到再新建
        Bitmap sourceClip = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool returns none.
        if (sourceClip == null) {
            sourceClip = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        //实例化画布，并赋予其要绘制的区域
        Canvas canvas = new Canvas(sourceClip);
        //实例化画笔
        Paint paint = new Paint();
        //添加着色器
        BitmapShader shader = new BitmapShader(circleBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //设置着色器
        paint.setShader(shader);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //半径
        float r = size / 2f;
        //画出一个圆形
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // Without gradient colours, the border is stroked in the paint's default colour.
            if (gradientColors != null && gradientColors.length > 0) {
                //渐变
                if (radialGradient == null) {
                    // Built on first use from that call's radius, then reused by later calls.
                    radialGradient = new RadialGradient(r, r, r, gradientColors, null, Shader.TileMode.CLAMP);
                }
                borderPaint.setShader(radialGradient);
            }
            // The stroke is centred on r - borderWidth/2, so its outer edge meets the bitmap edge
            // and the whole ring stays inside the bitmap.
            canvas.drawCircle(r, r, r - this.borderWidth / 2f, borderPaint);
        }
        return sourceClip;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
