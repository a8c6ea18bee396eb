/*
 * ViewHolder base that caches findViewById results by id in a SparseArray, so repeated binds skip
 * the view tree search.
 */
package com.hi.views.bannerswitch2;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected <V extends View> V findView(int viewId) {
        View view = views.get(viewId);
        // A lookup that finds nothing is stored as null, so it is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
