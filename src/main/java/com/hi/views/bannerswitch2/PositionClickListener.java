/*
 * Listener bound to one position that hands the adapter's list item there to the adapter's
 * listener, if one is set.
 */
package com.hi.views.bannerswitch2;

import android.view.View;

/**
 * 把条目点击转给 adapter 的监听，位置为数据下标
 */
class PositionClickListener implements View.OnClickListener {
    final BaseSwitch2Adapter adapter;
    final int position;

    PositionClickListener(BaseSwitch2Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The upper bound check drops clicks on a position beyond the current list size.
        if (adapter.listener != null && position < adapter.list.size()) {
            adapter.listener.onItemClick(adapter.list.get(position), position);
        }
    }
}
