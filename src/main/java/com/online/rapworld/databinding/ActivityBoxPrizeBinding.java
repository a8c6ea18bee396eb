/*
 * Declares the view handles of a prize list layout: a background view, a back button, a title
 * image, an action row, a RecyclerView and the SwipeRefreshLayout around it. It also declares two
 * bindable inputs, a click listener and a BaseListViewModel. The implementing class stores each
 * input and pushes it into the views when bindings execute.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseListViewModel;

public abstract class ActivityBoxPrizeBinding extends ViewDataBinding {

	@NonNull
	public final View baseBgView;

	@NonNull
	public final ImageButton backButton;

	@NonNull
	public final ImageView titleImage;

	@NonNull
	public final LinearLayout actionLayout;

	@NonNull
	public final RecyclerView prizeList;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	/**
	 * The implementing class shares this one listener between the back button and the action row.
	 */
	@Bindable
	protected View.OnClickListener mClickListener;

	/**
	 * May be null. The implementing class reads its list data, new items, loading and error state,
	 * page size and refreshing flag, and observes all of them except the page size.
	 */
	@Bindable
	protected BaseListViewModel mViewModel;

	protected ActivityBoxPrizeBinding(Object _bindingComponent, View _root, int _localFieldCount, View baseBgView,
			ImageButton backButton, ImageView titleImage, LinearLayout actionLayout, RecyclerView prizeList,
			SwipeRefreshLayout refreshLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.baseBgView = baseBgView;
		this.backButton = backButton;
		this.titleImage = titleImage;
		this.actionLayout = actionLayout;
		this.prizeList = prizeList;
		this.refreshLayout = refreshLayout;
	}

	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

	public abstract void setViewModel(@Nullable BaseListViewModel viewModel);
}
