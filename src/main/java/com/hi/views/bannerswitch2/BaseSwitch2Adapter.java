/*
 * Base RecyclerView adapter for a banner that may loop. When loop is on and there is more than one
 * item, it reports 500 positions and maps each one back to a data index with LoopIndexUtil. That
 * index drives the view type, the click listener and the bindImage call. Subclasses supply
 * bindImage and can override the layout, view type and holder.
 */
package com.hi.views.bannerswitch2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.papa.views.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwitch2Adapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing data; replaceData copies into this list instead of keeping the caller's list.
     */
    List<T> list = new ArrayList<>();
    private boolean loop;
    /**
     * Item listener held here for use by the click handling; it is only stored here.
     */
    BannerSwitchView2.BannerItemListener<T> listener;

    /**
     * 返回数据
     *
     * @return 数据集
     */
    public List<T> getData() {
        return list;
    }

    @Override
    public final int getItemCount() {
        // Looping reports a fixed 500 positions, which the pager can scroll through as if endless;
        // with one item or fewer, looping is off.
        if (loop && list.size() > 1) {
            return 500;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With loop on, position p maps to (p - 1 + size) % size; for size 3, position 0 gives 2
        // and position 1 gives 0.
        int loopIdx = LoopIndexUtil.loopIndex(loop, position, list.size());
        return getViewType(loopIdx);
    }

    /**
     * 不同的viewType对应的布局不同
     *
     * @param viewType 不同的viewType对应的布局不同
     * @return 布局文件id
     */
    protected int getLayoutId(int viewType) {
        // Any layout returned here must contain a view with id img, because onBindViewHolder looks
        // it up and casts it to ImageView.
        return R.layout.item_banner_image;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final int loopIndex = LoopIndexUtil.loopIndex(loop, position, list.size());
        // 绑定点击事件
        holder.itemView.setOnClickListener(new PositionClickListener(this, loopIndex));
        bindImage((ImageView) holder.findView(R.id.img), list.get(loopIndex), loopIndex, list.size());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getLayoutId(viewType), parent, false);
        return newViewHolder(view, viewType);
    }

    /**
     * 重置数据
     * @param list 新的数据集
     */
    public void replaceData(List<T> list) {
        // A null list is ignored and the old data is kept; an empty list clears it.
        if (list == null) {
            return;
        }
        // No notify call is made here, so the caller must refresh the RecyclerView after replacing
        // the data.
        this.list.clear();
        this.list.addAll(list);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * 返回数据集大小
     * @return 数据数量
     */
    public int getDataSize() {
        return list.size();
    }

    /**
     * Default holder for every view type; override it when getLayoutId returns layouts that need
     * other holders.
     */
    protected BaseViewHolder<T> newViewHolder(View view, int viewType) {
        return new ImageViewHolder<>(view);
    }

    /**
     * loopIndex is the data index, and count is the data size, not the looped item count.
     */
    protected abstract void bindImage(ImageView imageView, T item, int loopIndex, int count);

    public void setListener(BannerSwitchView2.BannerItemListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 支持一个adapter绑定多种viewType，默认为0
     *
     * @param position 数据位置
     * @return viewType
     */
    protected int getViewType(int position) {
        return 0;
    }
}
