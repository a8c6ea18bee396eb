/*
 * Supplies the banner's page indicator drawables by overriding ColorPointHintView's focus and
 * normal makers. Both are 12x4dp rounded bars with 2dp corners: solid white for the current page
 * and translucent white for the others. The fragment is held only for its context.
 */
package com.hi.cat.avroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.jude.rollviewpager.Util;

class IndicatorDrawableFactory extends ColorPointHintView {
    final HomePartyRoomFragment fragment;

    IndicatorDrawableFactory(HomePartyRoomFragment roomFragment, Context context, int bgColor, int unBgColor) {
        super(context, bgColor, unBgColor);
        this.fragment = roomFragment;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(Util.dip2px(getContext(),2.0F));
        // Current page bar is 12x4dp with 2dp corners; this size uses the fragment's context while
        // makeNormalDrawable() uses getContext().
        gradientDrawable.setSize(Util.dip2px(this.fragment.context, 12.0F), Util.dip2px(this.fragment.context, 4.0F));
        return gradientDrawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 0x66FFFFFF is ARGB white at alpha 0x66, about 40% opaque, so inactive bars look dimmer
        // than the focused one.
        gradientDrawable.setColor(0x66FFFFFF);
        gradientDrawable.setCornerRadius(Util.dip2px(getContext(),2.0F));
        gradientDrawable.setSize(Util.dip2px(getContext(), 12.0F), Util.dip2px(getContext(), 4.0F));
        return gradientDrawable;

    }
}
