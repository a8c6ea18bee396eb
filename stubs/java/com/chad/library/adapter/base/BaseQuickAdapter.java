// Stand-in for BRVAH 2.x (not served): a RecyclerView.Adapter over a data list with header, empty and load-more rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x00000111;
    private static final int LOADING_VIEW = 0x00000222;
    private static final int EMPTY_VIEW = 0x00000555;
    private static final int LOAD_DEFAULT = 1, LOAD_LOADING = 2, LOAD_FAIL = 3, LOAD_END = 4;

    protected Context mContext;
    private final int layoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loadMoreEndGone;
    private int loadStatus = LOAD_DEFAULT;
    private int preLoadNumber = 1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loadMoreEndGone = false;
            loadStatus = LOAD_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
        dataSizeChanged(1);
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() + getHeaderLayoutCount() - 1);
        dataSizeChanged(1);
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        dataSizeChanged(newData.size());
    }

    /** When the list was empty, the empty row gives way to the data rows, as the library does. */
    private void dataSizeChanged(int size) {
        if (mData.size() == size) {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        dataSizeChanged(0);
        notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getEmptyViewCount() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 || !mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return loadStatus == LOAD_END && loadMoreEndGone ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        int adjPosition = position - header;
        return adjPosition < mData.size() ? getDefItemViewType(adjPosition) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(headerLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(emptyLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(createLoadMoreView(parent));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(holder);
        }
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private void bindViewClickListener(final K holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                onItemClickListener.onItemClick(this, v, position);
            });
        }
    }

    void onChildClick(BaseViewHolder holder, View view) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /** Builds the holder class named as K by the subclass, as the library does, falling back to BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        for (Class<?> z = getClass(); z != null && z != BaseQuickAdapter.class; z = z.getSuperclass()) {
            Type type = z.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    Class<?> holderClass = (Class<?>) arg;
                    try {
                        if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                            Constructor<?> c = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                            c.setAccessible(true);
                            return (K) c.newInstance(this, view);
                        }
                        Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
                        c.setAccessible(true);
                        return (K) c.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadMoreView(holder.itemView);
            autoLoadMore(position);
        } else if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW) {
            autoLoadMore(position);
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            throw new RuntimeException("please bind recyclerView first!");
        }
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            // Only the empty view's own height is copied and the width always fills the list,
            // whereas the library copies both its width and height.
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // A second bind just replaces the list here, whereas the library throws when a list is
        // already bound.
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreEnable = true;
        this.loadStatus = LOAD_DEFAULT;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMorePosition());
        } else if (oldCount == 0 && newCount == 1) {
            loadStatus = LOAD_DEFAULT;
            notifyItemInserted(getLoadMorePosition());
        }
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadStatus = LOAD_DEFAULT;
        notifyItemChanged(getLoadMorePosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadStatus = LOAD_END;
        loadMoreEndGone = gone;
        if (gone) {
            notifyItemRemoved(getLoadMorePosition());
        } else {
            notifyItemChanged(getLoadMorePosition());
        }
    }

    public boolean isLoading() {
        return loadStatus == LOAD_LOADING;
    }

    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadStatus = LOAD_FAIL;
        notifyItemChanged(getLoadMorePosition());
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - preLoadNumber || loadStatus != LOAD_DEFAULT) {
            return;
        }
        loadStatus = LOAD_LOADING;
        if (recyclerView != null) {
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        } else {
            loadMoreListener.onLoadMoreRequested();
        }
    }

    private View createLoadMoreView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setGravity(android.view.Gravity.CENTER);
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(parent.getContext());
        progress.setId(R.id.loading_progress);
        layout.addView(progress, new LinearLayout.LayoutParams(height / 2, height / 2));
        TextView text = new TextView(parent.getContext());
        text.setId(R.id.loading_text);
        layout.addView(text);
        layout.setOnClickListener(v -> {
            if (loadStatus == LOAD_FAIL) {
                loadStatus = LOAD_DEFAULT;
                notifyItemChanged(getLoadMorePosition());
            }
        });
        return layout;
    }

    private void bindLoadMoreView(View view) {
        ProgressBar progress = view.findViewById(R.id.loading_progress);
        TextView text = view.findViewById(R.id.loading_text);
        progress.setVisibility(loadStatus == LOAD_DEFAULT || loadStatus == LOAD_LOADING ? View.VISIBLE : View.GONE);
        text.setText(loadStatus == LOAD_FAIL ? R.string.load_failed : loadStatus == LOAD_END ? R.string.load_end : R.string.loading);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
