// Stand-in for SmartRefreshLayout 1.0.x (not served): refresh by SwipeRefreshLayout, load more when the content scrolls past its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;
    private OnRefreshLoadmoreListener listener;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header and footer come from the creators as in the library; SwipeRefreshLayout draws its own spinner.
        if (headerCreater != null) {
            // The returned header is thrown away, as is the footer below, so no header or footer
            // view is added; SmartRefreshLayout shows the views its creators return.
            headerCreater.createRefreshHeader(context, this);
        }
        if (footerCreater != null) {
            footerCreater.createRefreshFooter(context, this);
        }
        setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh(this);
            }
        });
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** The content never moves with the spinner of SwipeRefreshLayout, so only false is honoured. */
    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        return this;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Load more starts on any downward nested scroll the content cannot consume, with no
        // footer to pull, unless a refresh or an earlier load is still running.
        if (dyUnconsumed > 0 && !loadingMore && !isRefreshing() && listener != null) {
            loadingMore = true;
            listener.onLoadmore(this);
        }
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> setRefreshing(false), delayed);
        return this;
    }

    /**
     * Only clears the flag that blocks a new load; there is no footer animation to end.
     */
    public SmartRefreshLayout finishLoadmore() {
        loadingMore = false;
        return this;
    }
}
