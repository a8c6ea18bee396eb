/*
 * RecyclerView subclass holding a loading listener and a pre-item count set through setters, with
 * an empty listener interface and a protected no-argument constructor.
 */
package com.hi.cat.base;

import androidx.recyclerview.widget.RecyclerView;

public class LRecyclerView extends RecyclerView {

    private OnLoadingListener onLoadingListener;
    private int initPreItem;

    public void setInitPreItem(int preItem) {
        initPreItem = preItem;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.onLoadingListener = listener;
    }

    protected LRecyclerView() {
        super(null);
    }

    public interface OnLoadingListener {
    }

}
