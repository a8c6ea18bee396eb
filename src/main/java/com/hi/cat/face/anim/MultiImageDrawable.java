/*
 * Lays out several result images as a centered grid inside a fixed width and height box. The
 * constructor does all the work. For each path it reads the image size from the file header, works
 * out a scaled size, loads the bitmap synchronously through Glide, and places it with computeRect.
 * draw then paints the stored pieces shifted by one shared offset. An empty path list skips
 * layout, leaving pieces and paint null.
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

public class MultiImageDrawable extends Drawable {
    private List<String> paths;
    private Paint paint;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    private Context context;

    /**
     * Holds only bitmaps that loaded, so an index here can differ from the path index.
     */
    private List<GridPiece> pieces;


    MultiImageDrawable(Context context, List<String> paths, int width, int height) {
        this.paths = paths;
        this.width = width;
        this.height = height;
        this.context = context;
        if(paths.size() > 0) {
            layoutPieces();
        }
    }

    /**
     * Grid shapes by count: 1 image is 1x1, 2 is 1x2, 3 and 4 are 2x2, 5 is 2 rows by 3 columns,
     * and 6 or more are 3x3.
     */
    private void layoutPieces() {
        pieces = new ArrayList<>();
        int numOfElements = paths.size();
        int rows = 1, columns = 1, maxCount = 1;
        // 1-2 images use 1 row, 3-5 use 2 rows and 6 or more use 3 rows. Columns are 1 for a
        // single image, 2 for up to 4, and 3 otherwise.
        if (numOfElements < 3) {
            rows = 1;
        }
        else if(numOfElements < 6) {
            rows = 2;
        }
        else {
            rows = 3;
        }
        if(numOfElements <= 4) {
            columns = numOfElements == 1 ? 1 : 2;
        }
        else {
            columns = 3;
        }
        // maxCount is the larger grid dimension. Scaling splits that side of the box into maxCount
        // equal cells.
        maxCount = Math.max(rows, columns);

        BitmapFactory.Options options = new BitmapFactory.Options();
        for(int i = 0; i < numOfElements; ++i) {
            // Only the header is read, which fills outWidth and outHeight without decoding pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(i), options);

            // When rows is the larger dimension, the image width is compared with the box width;
            // otherwise the image height is compared with the box height. Example: 5 images (2x3),
            // a 300 px tall box and a 200x200 image give 200/300*3 = 2, so the image becomes
            // 100x100.
            float ratio = (float)(maxCount == rows ? options.outWidth:options.outHeight) / (maxCount == rows ? width: height);
            ratio = ratio * maxCount;

            int finalWidth = (int) (options.outWidth / ratio);
            // Width is capped at 28 dp. When the cap is exceeded, ratio grows by the same factor
            // so the height shrinks in proportion and the aspect ratio is kept.
            int maxWidth = DensityUtils.dp2px(context, 28);
            if(finalWidth > maxWidth) {
                float newRatio = finalWidth/(maxWidth+0.0f);
                ratio = ratio * newRatio;
            }

            // This blocks until Glide finishes. A failed load leaves the bitmap null, and that
            // image is skipped.
            Future<Bitmap> future = GlideApp.with(context).asBitmap().dontAnimate().dontTransform().override(finalWidth>maxWidth?maxWidth:finalWidth, (int) (options.outHeight/ratio)).load(paths.get(i)).submit();
            Bitmap bitmap = null;
            try {
                bitmap = future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(bitmap == null) {
                continue;
            }
            // computeRect places the piece from its own bitmap size and the path index i.
            GridPiece piece = new GridPiece(bitmap, computeRect(bitmap, i));
            pieces.add(piece);
        }
        // Centers the grid using the first piece's size for every cell. Example: width 300, 100 px
        // pieces and 2 columns give offsetX 50.
        offsetX = (width-pieces.get(0).bitmap.getWidth()*columns)/2;
        offsetY = (height-pieces.get(0).bitmap.getHeight()*rows)/2;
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

    /**
     * Positions are multiples of the bitmap's width and height, and the rect has the bitmap's
     * size. For 1 to 4 images the cells fill row by row from the left.
     */
    private Rect computeRect(Bitmap bitmap, int index) {
        int size = paths.size();
        Rect rect = new Rect();
        switch (size) {
            case 1:
                rect.left = 0;
                rect.top = 0;
                rect.right = rect.left + bitmap.getWidth();
                rect.bottom = rect.top + bitmap.getHeight();
                break;
            case 2:
                rect.left = index * bitmap.getWidth();
                rect.top = 0;
                rect.right = rect.left + bitmap.getWidth();
                rect.bottom = rect.top + bitmap.getHeight();
                break;
            // Example with 100 px cells: the first image sits half a cell in, at x 50 on the top
            // row. The other two sit at x 0 and 100 on the second row.
            case 3:
                if(index == 0) {
                    rect.left = bitmap.getWidth() / 2;
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                else {
                    rect.left = (index - 1) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
            case 4:
                if(index < 2) {
                    rect.left = index * bitmap.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                else {
                    rect.left = (index - 2) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
            // Example with 100 px cells: the top two images sit at x 50 and 150. The bottom three
            // sit at x 0, 100 and 200.
            case 5:
                if (index < 2) {
                    rect.left = bitmap.getWidth() / 2 + index * bitmap.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                } else {
                    rect.left = (index - 2) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
        }
        return rect;
    }

    private class GridPiece {
        private Bitmap bitmap;
        private Rect rect;

        GridPiece(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }
}
