package com.online.rapworld.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseListViewModel;

/**
 * Binding for a refreshable list with an empty view; the view model supplies the list, the loading,
 * error and refresh state, and the page size.
 */
public abstract class FragmentRecyclerViewBindNoBgBinding extends ViewDataBinding {

	@NonNull
	public final TextView emptyView;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	/**
	 * With a null view model the binding falls back to null lists, false flags and page size 0.
	 */
	@Bindable
	protected BaseListViewModel mViewModel;

	/**
	 * Parameter order differs from slot order: the concrete binding passes slots 3, 2 and 1.
	 */
	protected FragmentRecyclerViewBindNoBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView emptyView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.emptyView = emptyView;
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}

	public abstract void setViewModel(@Nullable BaseListViewModel viewModel);
}
