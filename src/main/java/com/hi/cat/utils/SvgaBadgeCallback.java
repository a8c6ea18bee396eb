/*
 * When an SVGA file finishes parsing, builds a label such as "+50（暴击x3）" and binds it to the
 * animation's text slot named by tag. It then wraps the result in a drawable and starts playback.
 * The amount part is drawn at 12dp in #FDBF39. The crit suffix takes the paint's 10dp size and
 * #F3F3F3 colour, and it is left out when critCount is zero or less. A parse error leaves the view
 * unchanged.
 */
package com.hi.cat.utils;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.opensource.svgaplayer.SVGAImageView;

import org.jetbrains.annotations.NotNull;

final class SvgaBadgeCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {

    final int amount;
    final int critCount;
    final String tag;
    final SVGAImageView view;

    SvgaBadgeCallback(int amount, int critCount, String tag, SVGAImageView view) {
        this.amount = amount;
        this.critCount = critCount;
        this.tag = tag;
        this.view = view;
    }

    @Override
    public void onComplete(@NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        final com.opensource.svgaplayer.SVGADynamicEntity dynamicEntity = new com.opensource.svgaplayer.SVGADynamicEntity();
        final String amountText = "+" + amount;
        // Example: amount 50 and critCount 3 give "+50（暴击x3）"; critCount 0 gives just "+50".
        final String critText = critCount > 0 ? "（暴击x" + critCount + "）" : "";

        final SpannableStringBuilder builder = new SpannableStringBuilder(amountText + critText);
        // Both spans cover only indices 0 to amountText.length(), so the suffix keeps the size and
        // colour set on the paint below.
        builder.setSpan(new AbsoluteSizeSpan(DpUtils.dp2px(12)), 0
                , amountText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF39")), 0
                , amountText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextPaint paint = new TextPaint();
        paint.setColor(Color.parseColor("#F3F3F3"));
        paint.setTextSize(DpUtils.dp2px(10));

        // A spacing multiplier of 1, extra spacing of 0 and includepad false keep the default line
        // height with no extra font padding.
        final StaticLayout layout = new StaticLayout(builder, 0, builder.length(),
                paint, 0, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        // tag names the key inside the animation whose text is replaced by this layout.
        dynamicEntity.setDynamicText(layout, tag);

        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
        view.setImageDrawable(drawable);
        view.startAnimation();
    }

    @Override
    public void onError() {

    }
}
