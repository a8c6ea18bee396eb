/*
 * Draws several result images in one horizontal row, each overlapping the one before, centered
 * inside a fixed box. The constructor measures the first image and derives from it a cell size
 * shared by all images and an overlap ratio. It then loads every image synchronously through Glide
 * at that size and records each image's left position. draw paints the stored pieces with the
 * shared offsets. With fewer than two paths nothing is loaded, leaving pieces and paint null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class RowImageDrawable extends Drawable {

    private List<String> paths;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private Paint paint;
    private List<RowPiece> pieces;
    private Context context;
    /**
     * Fraction of the cell width between successive left edges; 0.5 means each image covers half
     * of the previous one.
     */
    private float overlapRatio;

    RowImageDrawable(Context context, List<String> paths, int width, int height) {
        this.paths = paths;
        this.width = width;
        this.height = height;
        this.context = context;
        if(paths.size() > 1) {
            loadBitmaps();
        }
    }

    private void loadBitmaps() {
        pieces = new ArrayList<>();
        int numOfElements = paths.size();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(0), options);
        // Cell height is at most 35 dp and never more than the first image's own height. Cell
        // width follows that image's aspect ratio. Example: a 100x50 image with 35 dp = 70 px
        // gives a 100x50 cell.
        int maxUnitHeight = DensityUtils.dp2px(context, 35);
        int realHeight = options.outHeight;
        if(maxUnitHeight > realHeight) {
            maxUnitHeight = realHeight;
        }
        int unitWidth = (int) (maxUnitHeight/(options.outHeight+0.0f)*options.outWidth);
        overlapRatio = 0.5f;
        // shrink the overlap when the row would not fit into the width
        if(((numOfElements+1)/2.0f)*unitWidth > width) {
            overlapRatio = (float)((width-unitWidth)/(numOfElements-1)+0.0f)/unitWidth;
        }

        for(int i = 0; i < numOfElements; ++i) {
            // Every image is loaded at the first image's cell size, blocking until Glide returns.
            Future<Bitmap> future = GlideApp.with(context).asBitmap().dontAnimate().dontTransform().override(unitWidth, maxUnitHeight).load(paths.get(i)).submit();
            Bitmap bitmap = null;
            try {
                bitmap = future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(bitmap == null) {
                continue;
            }
            RowPiece piece = new RowPiece(bitmap, computeRect(bitmap, i));
            pieces.add(piece);
        }

        // Centers a row of width unitWidth * ((n-1)*overlap + 1). In the example above that is
        // 100*(4*0.37 + 1) = 248, giving offsetX 1.
        offsetX = (int)((width-unitWidth*((1.0f*(numOfElements-1))*overlapRatio+1))/2);
        offsetY = (height-maxUnitHeight)/2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        for(int i = 0; i < pieces.size(); ++i) {
            canvas.drawBitmap(pieces.get(i).bitmap, offsetX+pieces.get(i).rect.left, offsetY+pieces.get(i).rect.top, paint);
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
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    private Rect computeRect(Bitmap bitmap, int index) {
        Rect rect = new Rect();
        // Left edges step by overlapRatio times the bitmap width, so 0.5 with 100 px gives 0, 50,
        // 100. The original path index is used, so a failed load leaves a gap.
        rect.left = (int)(index * overlapRatio * bitmap.getWidth());
        rect.top = 0;
        rect.right = rect.left + bitmap.getWidth();
        rect.bottom = rect.top + bitmap.getHeight();
        return rect;
    }

    private class RowPiece {
        private Bitmap bitmap;
        private Rect rect;

        RowPiece(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }
}
