/*
 * Draws one image scaled to fit and centered inside a fixed width and height box. The constructor
 * reads the file's dimensions from its header and picks the smaller of the width and height scale
 * factors. It then loads the bitmap synchronously through Glide at that size. draw paints the
 * bitmap at the centering offset. An empty path or a failed load leaves piece and paint null. In
 * that case draw paints nothing, and setAlpha and setColorFilter have no effect.
 */
package com.hi.cat.face.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.concurrent.Future;

public class SingleImageDrawable extends Drawable {
    private int offsetX;
    private int offsetY;
    private Paint paint;
    private String path;
    private int width;
    private int height;
    private Context context;
    private float scale;

    private SinglePiece piece;


    SingleImageDrawable(Context context, String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.context = context;
        if(!TextUtils.isEmpty(path)) {
            loadBitmap();
        }
    }

    private void loadBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        float ratio1 = (width+0.0f)/options.outWidth;
        float ratio2 = (height+0.0f)/options.outHeight;
        // The smaller factor keeps the whole image inside the box at its own aspect ratio.
        // Example: a 200x100 box and a 400x400 image give factors 0.5 and 0.25, so scale 0.25 and
        // a 100x100 bitmap.
        scale = ratio1 > ratio2 ? ratio2 : ratio1;
        Future<Bitmap> future = GlideApp.with(context).asBitmap().dontTransform().dontAnimate().override((int) (options.outWidth * scale), (int)(options.outHeight * scale)).load(path).submit();
        Bitmap bitmap = null;
        try {
            // Blocks the calling thread until Glide finishes or fails.
            bitmap = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bitmap == null) {
            return;
        }
        piece = new SinglePiece(bitmap, computeRect(bitmap));
        // Centers the loaded bitmap. In the example above the offsets are 50 and 0.
        offsetX = (width - bitmap.getWidth()) / 2;
        offsetY = (height - bitmap.getHeight()) / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(piece != null && piece.bitmap != null) {
            canvas.drawBitmap(piece.bitmap, offsetX+piece.rect.left, offsetY+piece.rect.top, paint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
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
        if(paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if(paint != null) {
            paint.setColorFilter(colorFilter);
        }

    }

    /**
     * The rect always starts at the origin with the bitmap's size; placement comes from offsetX
     * and offsetY.
     */
    private Rect computeRect(Bitmap bitmap) {
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = rect.left + bitmap.getWidth();
        rect.bottom = rect.top + bitmap.getHeight();
        return rect;
    }

    private class SinglePiece {
        private Bitmap bitmap;
        private Rect rect;

        SinglePiece(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }
}
