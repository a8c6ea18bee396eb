/*
 * Keeps the photo counter in step with the pager by writing the one-based number of each selected
 * page into the head view's label.
 */
package com.hi.cat.ui.user;

import androidx.viewpager2.widget.ViewPager2;

class PhotoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    final UserHeadView owner;

    PhotoPageChangeListener(UserHeadView uv) {
        this.owner = uv;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        owner.indicatorStart.setText(String.valueOf(position + 1));
    }
}
