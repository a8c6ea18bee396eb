/*
 * Base RecyclerView adapter that holds one list of items and hands holder creation and binding to
 * two abstract methods typed to the subclass's holder type T. setItems swaps the list and redraws
 * every row, getItemCount treats a null list as empty, and view types depend on position alone,
 * never on the item.
 */
package com.hi.cat.ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Title: BaseListAdapter<br>
 * Description: RecyclerView.Adapter
 */

public abstract class BaseListAdapter<T extends RecyclerView.ViewHolder,B> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<B> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<B> items) {
        this.items = items;
        // No diff is computed, so every visible row is rebound after each call.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            throw new IllegalArgumentException("holder is null !!!");
        }
        // The cast to T is unchecked; it holds because every holder this adapter sees comes from
        // createItemViewHolder.
        bindItemViewHolder((T)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public abstract T createItemViewHolder(ViewGroup parent, int viewType);
    public abstract void bindItemViewHolder(T holder, int position);

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get types 1, 2 and 3, and every later position gets 4; for example,
        // position 7 gives 4. Subclasses receive this value as viewType in createItemViewHolder.
        int type;
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            default:
                type = 4;
        }
        return type;
    }
}
