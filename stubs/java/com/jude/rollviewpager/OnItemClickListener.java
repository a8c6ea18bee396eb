// Stand-in for RollViewPager (not served): the page-tap callback of a RollPagerView.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
