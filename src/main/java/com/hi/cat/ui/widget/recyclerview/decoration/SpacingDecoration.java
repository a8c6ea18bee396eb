/*
 * Sets offsets on each item of a list or grid so the gaps between columns and between rows have
 * fixed sizes. The layout orientation decides which configured spacing runs between columns and
 * which runs between rows. includeEdge decides whether the outer edges get spacing too.
 */
package com.hi.cat.ui.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表/网格的间距，includeEdge 为 true 时首尾边缘也留间距
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 1;
        boolean vertical = true;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        }
        // Column and row assume that each item takes exactly one span.
        int column = position % spanCount;
        int row = position / spanCount;
        // "across" runs between columns, "along" between rows, whatever the orientation.
        int across = vertical ? horizontalSpacing : verticalSpacing;
        int along = vertical ? verticalSpacing : horizontalSpacing;
        int start, end, before, after;
        if (includeEdge) {
            // Each column's two offsets sum to across plus across/spanCount. For example, with 3
            // columns and across 30, starts are 30, 20, 10 and ends are 10, 20, 30, so each inner
            // gap is 10+20=30 and the outer edges get 30.
            start = across - column * across / spanCount;
            end = (column + 1) * across / spanCount;
            before = row == 0 ? along : 0;
            after = along;
        } else {
            // With 3 columns and across 30, starts are 0, 10, 20 and ends are 20, 10, 0, so inner
            // gaps stay 30 and the outer edges get 0.
            start = column * across / spanCount;
            end = across - (column + 1) * across / spanCount;
            before = row > 0 ? along : 0;
            after = 0;
        }
        if (vertical) {
            outRect.set(start, before, end, after);
        } else {
            // In a horizontal list, row offsets go to left and right and column offsets go to top
            // and bottom.
            outRect.set(before, start, after, end);
        }
    }
}
