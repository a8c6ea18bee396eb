/*
 * A page listener that only copies the selected index into HomeFragment's currentIndex field,
 * which has to be visible within the package; the scroll callbacks do nothing.
 */
package com.hi.cat.home.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Records the label page shown in HomeFragment's pager.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Updated only when a page is settled as selected, not during a drag.
        fragment.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
