/*
 * Cuts a horizontal strip image into square frames, each as wide as the strip is tall, and wraps
 * them as drawables in left-to-right order.
 */
package com.hi.xchat_core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ImageSplitter {

    public static List<Drawable> split(Bitmap bitmap) {
        List<Drawable> draws = new ArrayList<Drawable>();
        try {
            // 按高度切成若干个正方形帧，从左到右排列
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pieceHeight = bitmap.getHeight();
            // The frame count is width divided by height, rounded down. A 300x100 strip gives 3
            // frames, and leftover columns past the last full square are dropped.
            int pieceWidth = width / height;
            int x = 0, y = 0;
            for (int index = 0; index < pieceWidth; ++index) {
                int xValue = x;
                int yValue = y;

                Bitmap bmp = Bitmap.createBitmap(bitmap, xValue, yValue, height, pieceHeight);
                draws.add(new BitmapDrawable(bmp));
                x += height;
            }
        } catch (Exception ignored) {
        }
        return draws;
    }
}
