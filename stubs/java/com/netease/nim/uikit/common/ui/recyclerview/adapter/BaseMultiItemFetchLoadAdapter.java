// Stand-in for the NetEase IM UI kit (not served): a message list whose rows are drawn by the view holder class each message maps to.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the kit's fetch-load adapter, this stub has no header, footer, fetch-more or load-more
 * rows, so each row is one message.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T extends IMMessage> extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    private final List<T> data = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    protected abstract Class<? extends MsgViewHolderBase> getViewHolderClass(T message);

    public List<T> getData() {
        return data;
    }

    /** Adds the messages not in the list yet, by uuid; true when one was added. */
    public boolean addData(List<? extends T> messages) {
        int size = data.size();
        for (T message : messages) {
            boolean known = false;
            for (T item : data) {
                known |= item.isTheSame(message);
            }
            if (!known) {
                data.add(message);
            }
        }
        notifyItemRangeInserted(size, data.size() - size);
        return data.size() > size;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = getViewHolderClass(data.get(position));
        if (!holderTypes.contains(type)) {
            holderTypes.add(type);
        }
        return holderTypes.indexOf(type);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder = MsgViewHolderBase.create(holderTypes.get(viewType), this);
        return new ItemHolder(holder.inflate(parent), holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.holder.bind(data.get(position));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        ItemHolder(View itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
