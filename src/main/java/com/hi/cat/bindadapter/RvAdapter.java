/*
 * Binding adapter that pushes a list into the RecyclerView's BaseAdapter and sets its load-more
 * state from the latest page and error.
 */
package com.hi.cat.bindadapter;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * recyclerview 绑定
 */
public class RvAdapter {

    @BindingAdapter(value = {"date", "newData", "isLode", "error", "pageSize"}, requireAll = false)
    public static <T> void bindRvData(RecyclerView rv, List<T> data, List<T> newData, boolean isLode, Throwable error, int pageSize) {
        // The RecyclerView must already hold a BaseAdapter, or this cast fails.
        BaseAdapter<T> rvAdapter = (BaseAdapter<T>) rv.getAdapter();
        rvAdapter.setNewData(data);
        if (error != null) {
            rvAdapter.loadMoreFail();
        } else {
            // A page shorter than pageSize, or no page at all, ends loading. With pageSize 10,
            // seven new items end it, while ten with isLode true complete one load. An omitted
            // pageSize binds as 0, so any non-null page counts as full.
            if (newData != null && newData.size() >= pageSize) {
                if (isLode)
                    rvAdapter.loadMoreComplete();
            } else {
                rvAdapter.loadMoreEnd(true);
            }
        }
    }

}
