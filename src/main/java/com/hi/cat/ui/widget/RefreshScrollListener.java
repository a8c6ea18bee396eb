/*
 * On every scroll callback, asks the owning RecyclerRefreshLayout to load more when canLoadMore
 * reports true and loadMoreEnabled is set; scroll-state changes are ignored.
 */
package com.hi.cat.ui.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class RefreshScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerRefreshLayout refreshLayout;

    RefreshScrollListener(RecyclerRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // 加载更多 条件检测
        if (refreshLayout.canLoadMore() && refreshLayout.loadMoreEnabled) {
            refreshLayout.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    }
}
