/*
 * Accumulates styled text for a TextView in one SpannableStringBuilder through chained append
 * calls, and build() returns that same builder. Text pieces get color, relative size, a typeface
 * or a caller-supplied span over exactly the appended range. Images become a CustomImageSpan over
 * a one-character "-" placeholder, loaded from a URL or given as a drawable. Empty text, empty
 * URLs and null drawables are skipped, and this is returned so chains continue. URL image spans
 * receive the TextView so they can redraw it when their image loads.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.hi.xchat_core.bean.RoomMessageInfo;
import com.netease.nim.uikit.common.ui.widget.CustomImageSpan;
import com.netease.nim.uikit.common.ui.widget.CustomTypefaceSpan;

public class SpannableBuilder {

    /**
     * Shared by every append; build() returns this same object, so appends made after build()
     * still change text already handed out.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    private TextView textView;
    public SpannableBuilder(TextView textView) {
        this.textView = textView;
    }

    public SpannableBuilder append(CharSequence charSequence){
        if (TextUtils.isEmpty(charSequence)) {
            return this;
        }
        builder.append(charSequence);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    public SpannableBuilder append(String url, int width, int height) {
        if(TextUtils.isEmpty(url)){
            return this;
        }
        int start = builder.length();
        // The dash only gives the span a character to cover; the image span is drawn in its place.
        builder.append("-");
        int end = builder.length();
        // A transparent placeholder shows nothing until the URL loads; the span sizes it to width
        // x height at once.
        CustomImageSpan imageSpan = new CustomImageSpan(new ColorDrawable(Color.TRANSPARENT), textView, url, width, height);
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start is covered by it, while text
        // inserted at its end is not.
        builder.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder append(Drawable drawable, int width, int height) {
        if(drawable == null){
            return this;
        }
        // Bounds are set here because this CustomImageSpan constructor does not size the drawable;
        // this changes the caller's drawable object.
        drawable.setBounds(0,0,width,height);
        int start = builder.length();
        builder.append("-");
        int end = builder.length();
        CustomImageSpan imageSpan = new CustomImageSpan(drawable);
        builder.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder append(CharSequence charSequence, Object font){
        if (TextUtils.isEmpty(charSequence)) {
            return this;
        }
        int start = builder.length();
        builder.append(charSequence);
        int end = builder.length();
        // font may be any span object; setSpan attaches it as given over the appended range.
        builder.setSpan(font, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder append(String content, int color, float textSizePrecent) {
        if(TextUtils.isEmpty(content)){
            return this;
        }
        int start = builder.length();
        builder.append(content);
        int end = builder.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // textSizePrecent multiplies the current text size; for example, 1.5f draws at 150%.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(textSizePrecent);
        builder.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder append(String content, int color, float textSizePrecent, String font, Context context) {
        if(TextUtils.isEmpty(content)){
            return this;
        }
        int start = builder.length();
        builder.append(content);
        int end = builder.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(textSizePrecent);
        builder.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(font)) {
            // Only this exact asset name is loaded from fonts/, and it is read again on each call;
            // any other non-empty font is ignored, so the text keeps only its color and size.
            if ("DIN-BoldItalic.otf".equals(font)) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+font);
                CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(content, typeface);
                builder.setSpan(typefaceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /**
     * Same as the plain URL append, but passes imageStyle so the span can add a border once the
     * image loads.
     */
    public SpannableBuilder append(String url, int width, int height, RoomMessageInfo.Style imageStyle) {
        if(TextUtils.isEmpty(url)){
            return this;
        }
        int start = builder.length();
        builder.append("-");
        int end = builder.length();
        CustomImageSpan imageSpan = new CustomImageSpan(new ColorDrawable(Color.TRANSPARENT), textView, url, width, height, imageStyle);
        builder.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }
}
