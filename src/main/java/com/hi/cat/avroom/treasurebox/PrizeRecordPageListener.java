package com.hi.cat.avroom.treasurebox;

import androidx.viewpager.widget.ViewPager;

/**
 * The record screen has one page, so a page change needs nothing yet.
 */
class PrizeRecordPageListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * The activity is accepted but not kept.
     */
    PrizeRecordPageListener(BoxPrizeRecordActivity activity) {
    }
}
