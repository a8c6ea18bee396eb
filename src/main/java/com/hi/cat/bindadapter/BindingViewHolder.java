package com.hi.cat.bindadapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holder that hands back the binding BaseAdapter stored on the item's root view.
 */
public class BindingViewHolder extends BaseViewHolder {

    public BindingViewHolder(View view) {
        super(view);
    }

    /**
     * Returns null when nothing is stored under that tag. A tag holding any other type fails the
     * cast.
     */
    public ViewDataBinding getBinding() {
        return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
    }
}
