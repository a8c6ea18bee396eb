/*
 * Glide transformation that redraws a bitmap with zero saturation through a colour matrix, keeping
 * its size, config and density. equals, hashCode and the disk cache key all come from the constant
 * ID, so Glide's caches treat every instance as the same transformation. Bumping VERSION changes
 * ID and so keeps old cached results from being reused.
 */
package com.hi.cat.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GrayscaleTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "com.hi.cat.utils.glide.GrayscaleTransformation" + VERSION;

    public GrayscaleTransformation() {

    }

    /**
     * Copying the density keeps the grey copy at the same displayed size as the source.
     */
    private void copyDensity(@NonNull Bitmap from, @NonNull Bitmap to) {
        to.setDensity(from.getDensity());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Instances hold no state, so any two are equal.
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        // A bitmap with no known config is redrawn as ARGB_8888.
        Bitmap.Config config =
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);

        // The pooled bitmap has the source's width and height, so the source is drawn at (0, 0)
        // without scaling.
        copyDensity(toTransform, result);

        Canvas canvas = new Canvas(result);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the same bytes as hashCode uses, so memory and disk cache keys stay in step.
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    @NonNull
    public String toString() {
        return "GrayscaleTransformation()";
    }
}
