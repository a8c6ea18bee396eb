/*
 * Base RecyclerView adapter that appends one loading-more footer row after the data rows while
 * status is STATUS_LOADING. Subclasses create and bind the data rows through
 * onCreateItemViewHolder and onBindItemViewHolder; this class inflates the footer itself and skips
 * binding it. In grid layouts the footer's span is handled by a lookup installed on attach, and in
 * staggered grids the footer is set to full span when its view is attached. setData and setStatus
 * each trigger a full refresh.
 */
package com.hi.cat.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.online.rapworld.R;

import java.util.List;

/**
 * 加载更多状态的Adapter 基类
 */
public abstract class LoadingAdapter<B> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The int constants inside are the values setStatus expects; any other value counts as not
     * loading.
     */
    public @interface Status {
        /**
         * 正常状态
         */
        int STATUS_NORMAL = 11;
        /**
         * 加载中
         */
        int STATUS_LOADING = 10;
    }

    /**
     * Unless a subclass overrides getItemViewType, every data row reaches onCreateItemViewHolder
     * with TYPE_NORMAL.
     */
    private static final int TYPE_LOADING_MORE = 10000;
    private static final int TYPE_NORMAL = 10001;
    private int status = Status.STATUS_NORMAL;

    private List<B> mData;

    public void setData(List<B> data) {
        // The caller's list object is kept as is, so later changes to it only show after another
        // notify call.
        mData = data;
        notifyDataSetChanged();
    }

    public void setStatus(@Status int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Only GridLayoutManager gets a lookup here; staggered grids are handled per view in
            // onViewAttachedToWindow.
            gridLayoutManager.setSpanSizeLookup(new LoadingSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING_MORE) {
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_more_layout, parent, false));
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind. Data rows come before it, so the position passed to
        // subclasses equals the index into the data.
        if (holder instanceof LoadingViewHolder) {
            return;
        }
        onBindItemViewHolder(holder, position);

    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // Null data gives 0 rows even while loading, so no footer shows without data; 5 items
        // while loading give 6 rows.
        return mData == null ? 0 : mData.size() + (status == Status.STATUS_LOADING ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last row: with 5 items plus the footer it is position 5.
        if (isLoadingPosition(position)) {
            return TYPE_LOADING_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A staggered grid is detected from the type of the item's layout params, not from the
        // layout manager.
        if (isStaggeredItem(holder)) {
            applyFullSpan(holder, holder.getLayoutPosition());
        }
    }

    /**
     * 判断是否是瀑布流
     *
     * @param holder
     * @return
     */
    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    /**
     * 瀑布流 加载更多 item，占满一行
     *
     * @param holder
     * @param position
     */
    private void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        if (isLoadingPosition(position)) {
            // Only reached after isStaggeredItem has found StaggeredGridLayoutManager params on
            // this view.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    /**
     * 是否是加载更多的 条目
     *
     * @param position
     * @return
     */
    boolean isLoadingPosition(int position) {
        // The footer is the last adapter position.
        if (status == Status.STATUS_LOADING && position == getItemCount() - 1) {
            return true;
        }
        // With status STATUS_NORMAL no position is treated as the footer.
        return false;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
