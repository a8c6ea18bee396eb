/*
 * Draws an image inline in text. A placeholder drawable holds a fixed width and height while Glide
 * loads the image from a URL. When the image arrives, the span swaps in the loaded drawable,
 * optionally passed through BitmapUtils.createCircleAndBorderImage with the style's border, and
 * asks the TextView to redraw. getSize reserves the drawable's width plus 3dp and reshapes the
 * line's font metrics around the image center. draw then places the drawable vertically by the
 * alignment mode. Both methods read the current drawable through getDrawable.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StringUtils2;
import com.hi.xchat_core.bean.RoomMessageInfo;
import com.hi.xchat_core.utils.BitmapUtils;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.lang.ref.WeakReference;

public class CustomImageSpan extends ImageSpan {

    private String url;
    private WeakReference<TextView> reference;
    private int width,height;
    private Drawable drawable;
    private RoomMessageInfo.Style imageStyle;
    /**
     * True while a Glide request is in flight; both listener callbacks reset it, so loadPicAsync
     * starts at most one request at a time.
     */
    private boolean loading;

    public CustomImageSpan(Drawable drawable, TextView textView, String url, int width, int height){
        super(drawable);
        this.url=url;
        reference = new WeakReference<>(textView);
        this.width=width;
        this.height=height;
        this.drawable=drawable;
        // The placeholder is sized now so getSize reserves the final space before the image
        // arrives; the loaded drawable later gets the same bounds.
        getDrawable().setBounds(0,0,width,height);
        loadPicAsync();
    }

    public CustomImageSpan(Drawable drawable, TextView textView, String url, int width, int height,
                           RoomMessageInfo.Style imageStyle){
        super(drawable);
        this.url=url;
        reference = new WeakReference<>(textView);
        this.width=width;
        this.height=height;
        this.drawable=drawable;
        this.imageStyle = imageStyle;
        getDrawable().setBounds(0,0,width,height);
        loadPicAsync();
    }
    /**
     * Wraps an already sized drawable; no URL or TextView is kept, so nothing is loaded and the
     * drawable's existing bounds decide the span size.
     */
    public CustomImageSpan(Drawable drawable){
        super(drawable);
        this.drawable=drawable;
    }

    private void loadPicAsync() {
        // Skips the request when a load is running, the URL is empty, or the TextView has already
        // been collected.
        if (!loading && !TextUtils.isEmpty(url) && reference.get() != null) {
            loading = true;
            // The disk cache is off and the result is decoded at exactly width x height; submit()
            // loads without a view target, so the listener applies the result itself.
            GlideApp.with(reference.get()).asDrawable().
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    dontAnimate().dontTransform().override(width, height).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading = false;
                            // Returning false leaves failure handling to Glide; the placeholder
                            // stays in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading = false;
                            TextView textView = reference.get();
                            if (textView != null && drawable != null) {
                                // Draw a circular border around the image when the style asks for one
                                if (CustomImageSpan.this.imageStyle != null && CustomImageSpan.this.imageStyle.borderWidth > 0) {
                                    Bitmap bitmap = BitmapUtils.drawable2Bitmap(drawable);
                                    int color = Color.WHITE;
                                    try {
                                        // An empty borderColor falls back to white before parsing.
                                        color = Color.parseColor(StringUtils2.isEmpty(CustomImageSpan.this.imageStyle.borderColor)?"#FFFFFF":CustomImageSpan.this.imageStyle.borderColor);
                                    } catch (IllegalArgumentException e) {
                                        // An unparseable borderColor keeps the white default.
                                    }
                                    Bitmap outBitmap = BitmapUtils.createCircleAndBorderImage(bitmap, DpUtils.dp2px(CustomImageSpan.this.imageStyle.borderWidth), color);
                                    CustomImageSpan.this.drawable = new BitmapDrawable(outBitmap);
                                }else{
                                    CustomImageSpan.this.drawable = drawable;
                                }
                                // Same bounds as the placeholder, so the space already reserved by
                                // getSize still matches the new image.
                                CustomImageSpan.this.drawable.setBounds(0, 0, width, height);
                                // postInvalidate works from any thread and only redraws; draw then
                                // picks up the swapped drawable through getDrawable.
                                textView.postInvalidate();
                            }
                            // Returning true tells Glide the resource was handled here.
                            return true;
                        }
                    }).submit();
        }
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b == null) {
            return;
        }
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY;
        // By default the drawable's bottom sits on the line bottom; ALIGN_BASELINE lifts it by the
        // font descent.
        transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (ALIGN_BOTTOM == mVerticalAlignment) {
            // ALIGN_BOTTOM centers the drawable on the text: the midpoint of ascent and descent
            // around baseline y, minus half the drawable height. For example, y=40, ascent=-30,
            // descent=8 gives (48+10)/2=29, and a 40 px drawable gives transY=9.
            transY = (y + fm.descent + y + fm.ascent) / 2 -
                    b.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if(d == null){
            return 0;
        }
        Rect rect = d.getBounds();
        // fm is null when the caller only wants the width.
        if(fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            // Centers the line box on the drawable, shifted up by a quarter of the font height.
            // For a 40 px drawable and a 48 px font, centerY=20 and offer=12, so top=ascent=-32
            // and bottom=descent=8.
            int offer =  fontHeight /4;
            fm.top = fm.ascent = -(centerY+offer);
            fm.bottom =centerY- offer;
            fm.descent = centerY - offer;
        }
        // The width is the drawable's right bound plus 3dp of spacing after it.
        return rect.right+ DpUtils.dp2px(3.0F);
    }
}
