/*
 * Span rule for a GridLayoutManager that gives full-width rows to the positions the LoadingAdapter
 * flags as loading.
 */
package com.hi.cat.ui.widget;

import androidx.recyclerview.widget.GridLayoutManager;

class LoadingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LoadingAdapter adapter;
    final GridLayoutManager gridLayoutManager;

    LoadingSpanSizeLookup(LoadingAdapter adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = gridLayoutManager;
    }

    // Items reported by the adapter as full-span take the whole row
    @Override
    public int getSpanSize(int position) {
        // For example, with a span count of 3, a loading position gets 3 spans and every other
        // item gets 1.
        return this.adapter.isLoadingPosition(position) ? this.gridLayoutManager.getSpanCount() : 1;
    }
}
