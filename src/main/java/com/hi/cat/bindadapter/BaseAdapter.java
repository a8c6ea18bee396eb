/*
 * Generic BaseQuickAdapter whose rows are data-binding layouts. Each row view is inflated through
 * DataBindingUtil with its binding tagged on the root, and convert hands the item to that binding
 * under the variable id given at construction.
 */
package com.hi.cat.bindadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {

    /**
     * Binding variable id that each row's item is assigned to in convert.
     */
    private int brid;

    public BaseAdapter(@LayoutRes int layoutResId, int brid) {
        super(layoutResId);
        this.brid = brid;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // Layouts without a data-binding wrapper give null here and fall back to plain inflation.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        // Kept on the root view under the library's data-binding tag id so the row's binding can
        // be found again later.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    @Override
    protected void convert(BindingViewHolder helper, T item) {
        ViewDataBinding binding = helper.getBinding();
        binding.setVariable(brid, item);
        // Applies the new value at once, so a recycled row doesn't briefly show the previous item.
        binding.executePendingBindings();
    }
}
