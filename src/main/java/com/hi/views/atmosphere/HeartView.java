/*
 * Tints a drawable resource with any colour and shows the result in this image view.
 * createTintedBitmap draws the source bitmap onto a new blank bitmap, through a paint with a
 * SRC_ATOP colour filter, so the colour replaces the pixels but the alpha shape stays. The source
 * bitmap, paint and canvas are static and shared by every instance, so setDrawable must be called
 * before the first tint, and the shared paint and canvas are reset after each use.
 */
package com.hi.views.atmosphere;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 通过绘图方式将图片染色并设置到View
 */
public class HeartView extends AppCompatImageView {
    /**
     * Loaded once for the whole class, from the resourceId of the first instance that tints; later
     * resource ids are not read while this is set.
     */
    private static Bitmap cachedBitmap = null; // 内存中缓存一个位图
    private final static Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG); // 画笔
    /**
     * One canvas reused for every tint; it is bound to the target bitmap only during a draw.
     */
    private final static Canvas scratchCanvas = new Canvas(); // 画布
    // 图像资源文件id
    private int resourceId;

    /**
     * 获取一个指定颜色的位图
     *
     * @param color 颜色
     * @return 指定颜色的位图
     */
    public Bitmap createTintedBitmap(int color) {
        // resourceId must be set through setDrawable before the first call, since the decode
        // happens only here.
        if (null == cachedBitmap) { // 一次性位图加载和设置
            cachedBitmap = BitmapFactory.decodeResource(getResources(), resourceId); // 将图像资源加载到内存中创建位图对象
        }
        // 创建一个跟位图尺寸大小相同的空白位图,使其可读可写
        Bitmap bitmap = createBlankBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight());
        // A null bitmap here means allocation ran out of memory and the error was caught below.
        if (null == bitmap) { // 判断位图是否创建成功
            return null; // 如果位图创建失败
        }
        Canvas canvas = scratchCanvas; // 获取画布
        canvas.setBitmap(bitmap); // 将画布与空白位图进行一一对应绑定
        Paint paint = maskPaint; // 获取画笔
        // SRC_ATOP keeps the destination alpha of each source pixel and fills it with the colour,
        // so transparent areas stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)); // 为画笔设置颜色滤镜
        canvas.drawBitmap(cachedBitmap, 0, 0, paint); // 将位图绘制到画布上
        // The filter and target are cleared because the paint and canvas are shared, so the next
        // call starts without the last colour or bitmap.
        paint.setColorFilter(null); // 清除画笔的滤镜颜色对象
        canvas.setBitmap(null); // 清除画布中的位图
        return bitmap; // 返回位图对象
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        // Each call allocates a new full-size ARGB_8888 bitmap and wraps it in a new drawable.
        Bitmap bitmap = createTintedBitmap(color);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        this.setImageDrawable(bitmapDrawable);
    }

    /**
     * 创建一个空白的位图
     *
     * @param width 宽度
     * @param height 高度
     * @return 空白位图，内存不足时为null
     */
    private static Bitmap createBlankBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            // ARGB_8888 takes 4 bytes per pixel, so a 100 x 100 source needs 40,000 bytes.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置要染色的图像资源
     *
     * @param resourceId 图像资源文件id
     */
    public void setDrawable(int resourceId) {
        // This only takes effect if the shared cached bitmap has not been loaded yet.
        this.resourceId = resourceId;
    }
}
