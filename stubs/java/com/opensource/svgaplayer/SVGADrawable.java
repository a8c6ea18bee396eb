// Stand-in for SVGAPlayer-Android (not served at the version the code calls): draws the movie's placeholder shape, pulsing with the frame, and the dynamic texts.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

public class SVGADrawable extends Drawable {
    final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean cleared = true;
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        paint.setColor(videoItem.color);
    }

    void setCurrentFrame(int frame) {
        currentFrame = frame;
        invalidateSelf();
    }

    /**
     * The library draws the movie's sprites. This stub draws one circle whose alpha runs from 64
     * at frame 0 to 192 at the last frame, and centres every dynamic text whatever its key.
     */
    @Override
    public void draw(Canvas canvas) {
        if (cleared) return;
        Rect bounds = getBounds();
        paint.setAlpha(64 + 128 * currentFrame / Math.max(1, videoItem.frames - 1));
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 4f, paint);
        for (StaticLayout layout : dynamicItem.dynamicTexts.values()) {
            canvas.save();
            canvas.translate(bounds.exactCenterX() - layout.getWidth() / 2f, bounds.exactCenterY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
