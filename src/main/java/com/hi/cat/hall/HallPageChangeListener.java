package com.hi.cat.hall;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the hall and message tabs of HallAndMsgActivity in step with the pager.
 */
class HallPageChangeListener implements ViewPager.OnPageChangeListener {

    final HallAndMsgActivity activity;

    HallPageChangeListener(HallAndMsgActivity hallAndMsgActivity) {
        activity = hallAndMsgActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used as the tab index, so tabs must follow pager page order.
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
