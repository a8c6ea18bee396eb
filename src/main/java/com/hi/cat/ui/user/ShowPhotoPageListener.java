/*
 * Keeps the photo viewer's page counter in step with the ViewPager by rewriting countView each
 * time a page is selected; scroll events are ignored.
 */
package com.hi.cat.ui.user;

import androidx.viewpager.widget.ViewPager;

class ShowPhotoPageListener implements ViewPager.OnPageChangeListener {
    final ShowPhotoActivity activity;
    ShowPhotoPageListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shows a 1-based position over the adapter's page count, so selecting position 2 of 5 pages
     * writes "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.countView.setText((position + 1) + "/" + activity.photoAdapter.getCount());
        }
        activity.countView.setText((position + 1) + "/" + activity.photoAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
