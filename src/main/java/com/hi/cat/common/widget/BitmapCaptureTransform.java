/*
 * Glide circle-crop transformation that returns the cropped bitmap and also stores that same
 * bitmap in the owning CircleGradualImageView's transformedBitmap field, where the view's own code
 * can reach it.
 */
package com.hi.cat.common.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

class BitmapCaptureTransform extends CircleCrop {

    final CircleGradualImageView view;

    BitmapCaptureTransform(CircleGradualImageView view) {
        this.view = view;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The field is written before the bitmap is returned, so it always holds the result of the
        // latest transform call, and each call replaces the previous value.
        view.transformedBitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return view.transformedBitmap;
    }
}
