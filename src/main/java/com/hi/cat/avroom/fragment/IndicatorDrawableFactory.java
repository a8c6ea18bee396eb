package com.hi.cat.avroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.a.a_2;
import com.jude.rollviewpager.g;

/**
 * Builds the banner page indicator: a solid white bar for the current page and a translucent one
 * for the rest.
 */
class IndicatorDrawableFactory extends a_2 {
    final HomePartyRoomFragment fragment;

    IndicatorDrawableFactory(HomePartyRoomFragment roomFragment, Context context, int bgColor, int unBgColor) {
        super(context, bgColor, unBgColor);
        this.fragment = roomFragment;
    }

    @Override
    public Drawable a() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(g.a(getContext(),2.0F));
        // Current page bar is 12x4dp with 2dp corners; this size uses the fragment's context while
        // b() uses getContext().
        gradientDrawable.setSize(g.a(this.fragment.context, 12.0F), g.a(this.fragment.context, 4.0F));
        return gradientDrawable;
    }

    @Override
    public Drawable b() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 0x66 alpha makes the white about 40% opaque.
        gradientDrawable.setColor(0x66FFFFFF);
        gradientDrawable.setCornerRadius(g.a(getContext(),2.0F));
        gradientDrawable.setSize(g.a(getContext(), 12.0F), g.a(getContext(), 4.0F));
        return gradientDrawable;

    }
}
