/*
 * Adds load-more to SwipeRefreshLayout. A RecyclerView child gets a RefreshScrollListener when
 * added, and canLoadMore and loadMore decide when to fire and then fire the request. loadingMore
 * stays true until the caller calls finishLoadMore, which blocks repeat triggers.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新 + 列表滑到底部自动加载更多
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout {

    boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;

    public RecyclerRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a RecyclerView child is tracked, and if several are added the last one is kept.
        if (child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RefreshScrollListener(this));
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 不在刷新/加载中，且列表已到底部
     */
    boolean canLoadMore() {
        // canScrollVertically(1) returning false means the list cannot scroll further down.
        return !loadingMore && !isRefreshing() && loadMoreListener != null
                && recyclerView != null && !recyclerView.canScrollVertically(1);
    }

    void loadMore() {
        // Call only after canLoadMore returns true, because it assumes a listener is set. The flag
        // is raised before the callback so that scrolling during the request cannot fire another
        // load.
        loadingMore = true;
        loadMoreListener.onLoadMore();
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
