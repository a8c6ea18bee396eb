/*
 * Keeps the decorations activity in step with its pager: each selected page restyles the tabs and
 * then records its index as currentTab, which the decoration listener checks before updating the
 * preview.
 */
package com.hi.cat.market.activity;

import androidx.viewpager.widget.ViewPager;

class MyDecorationsPageListener implements ViewPager.OnPageChangeListener {

    final MyDecorationsActivity activity;

     MyDecorationsPageListener(MyDecorationsActivity myDecorationsActivity){
         activity = myDecorationsActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabs(position);
        activity.currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
