/*
 * Pages a fixed list of pre-built views in a ViewPager: instantiateItem adds the view at the
 * position to the container and returns that view as the page key, so isViewFromObject is a plain
 * identity check. destroyItem removes the same view, and a null list yields zero pages.
 */
package com.hi.cat.ui.gift.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FaceVPAdapter extends PagerAdapter {
    private List<View> pages;

    @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
     public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
     public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
     public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
