// Stand-in for the aboomy banner (not served): a ViewPager.PageTransformer that scales the pages beside the current one to minScale.
package com.to.aboomy.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    private final float minScale;

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(position < 0 ? page.getWidth() : position > 0 ? 0 : page.getWidth() / 2f);
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - minScale) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
