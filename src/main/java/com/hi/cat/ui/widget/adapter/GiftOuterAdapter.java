/*
 * Pages gift groups: each outer item hosts its own four-column vertical grid backed by a new
 * GiftPkAdapter for one group. The chosen group and item are kept here, so a page bound again
 * shows the highlight in the right grid. A tap in an inner grid reports the group and item to
 * OnGiftSelectListener and records them, but refreshes no grid. The highlight in a grid follows
 * the recorded selection only when that page is bound again.
 */
package com.hi.cat.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.xchat_core.gift.GiftInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class GiftOuterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnGiftSelectListener listener;
    private List<List<GiftInfo>> groups = new ArrayList<List<GiftInfo>>();
    private int selectedGroup;
    private int selectedItem;
    private Context context;
    private int mode;

    public GiftOuterAdapter(Context context) {
        this.context = context;
    }

    public void setOnGiftSelectListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the state without a refresh; it is used the next time a page is bound.
     */
    public void setSelection(int mode, int group, int position) {
        this.mode = mode;
        selectedGroup = group;
        selectedItem = position;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int groupIndex) {
        OuterViewHolder outerViewHolder = (OuterViewHolder) holder;
        // Built fresh on each bind, so inner selection lives only in selectedGroup and
        // selectedItem.
        GiftPkAdapter innerAdapter = new GiftPkAdapter(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        // The mode passed by the inner adapter is ignored; groupIndex is the page this grid was
        // bound for.
        innerAdapter.setOnGiftClickListener((mode1, itemIndex) -> {
            if (listener != null) {
                listener.onSelected(groupIndex, itemIndex);
            }
            selectedGroup = groupIndex;
            selectedItem = itemIndex;
        });

        innerAdapter.setMode(mode);
        innerAdapter.setGifts(groups.get(groupIndex));
        // Only the page of the selected group gets a highlight; the other grids keep the inner
        // default of no selection.
        if (groupIndex == selectedGroup) {
            innerAdapter.setSelectedPosition(selectedItem);
        }

        outerViewHolder.recyclerView.setLayoutManager(layoutManager);
        outerViewHolder.recyclerView.setAdapter(innerAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.simple_recycler_view, parent, false);
        return new OuterViewHolder(itemView);
    }

    /**
     * Copies the group references, so later changes inside an inner list still show up on the next
     * bind.
     */
    public void setGroups(@Nullable List<List<GiftInfo>> groups) {
        this.groups.clear();
        if (groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public interface OnGiftSelectListener {
        void onSelected(int group, int index);
    }

    class OuterViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;

        OuterViewHolder(final View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(com.hi.papa.utils.R.id.recycler_view);
        }
    }
}
