/*
 * Binds a BaseListViewModel to a swipe-refresh layout and its list. The refreshing flag drives the
 * spinner, and error, loading, both data lists and page size are passed together to
 * RvAdapter.bindRvData. A new view model or a change in any watched observable sets a dirty bit
 * and requests a rebind. executeBindings then takes and clears the flags under the instance lock,
 * reads only the groups whose bits are set, and points each watched slot at the current view
 * model's observable.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.base.BaseListViewModel;
import com.hi.cat.bindadapter.RvAdapter;
import com.online.rapworld.BR;
import com.online.rapworld.R;

public class FragmentRecyclerViewBindNoBgBindingImpl extends FragmentRecyclerViewBindNoBgBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * The refresh layout and list (slots 1 and 2) are found by binding tags; the empty view by id.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.empty_view, 3);
	}

	/**
	 * Starts with every bit set; the constructor's invalidateAll replaces this with 0x40.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final android.widget.FrameLayout mboundView0;

	public FragmentRecyclerViewBindNoBgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// There are four slots: the root in 0, the refresh layout in 1, the list in 2 and the
		// empty view in 3.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private FragmentRecyclerViewBindNoBgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Five watched fields: refreshing, error, loading, dataList and newDataList, in local field
		// ids 0 to 4.
		super(bindingComponent, root, 5, ((TextView) bindings[3]), ((RecyclerView) bindings[2]),
				((SwipeRefreshLayout) bindings[1]));
		this.mboundView0 = ((android.widget.FrameLayout) bindings[0]);
		this.mboundView0.setTag(null);
		// These tags have already served mapBindings to find the views and are cleared.
		this.recyclerView.setTag(null);
		this.refreshLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x40 is the "all" bit, above the field bits 0x1 to 0x10 and the view model bit 0x20.
			mDirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.viewmodel == variableId) {
			setViewModel((BaseListViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable BaseListViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// Both groups in executeBindings include 0x20, so a new view model, even null, rebinds
			// the spinner and the list.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(BR.viewmodel);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only field id 0, a change of the whole value, marks the field's bit dirty.
		if (localFieldId < 0 || localFieldId > 4 || fieldId != BR._all) {
			return false;
		}
		synchronized (this) {
			// Worked example: dataList is id 3 and gives 0x8, which is in 0x7E but not 0x61, so
			// only the list is rebound and the spinner is left alone.
			mDirtyFlags |= 1L << localFieldId;
		}
		return true;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Taking and clearing under the lock means a change during binding sets a fresh bit
			// for the next pass.
			mDirtyFlags = 0;
		}
		// These defaults are bound when the view model is null: not refreshing, not loading, no
		// error, null lists and page size 0.
		boolean viewModelRefreshingGet = false;
		boolean viewModelLoadingGet = false;
		ObservableBoolean viewModelRefreshing = null;
		ObservableBoolean viewModelLoading = null;
		ObservableArrayList viewModelDataList = null;
		ObservableArrayList viewModelNewDataList = null;
		ObservableField viewModelError = null;
		Throwable viewModelErrorGet = null;
		int viewModelPageSize = 0;
		BaseListViewModel viewModel = mViewModel;

		// 0x61 = refreshing 0x1, view model 0x20 and all 0x40.
		if ((dirtyFlags & 0x61L) != 0) {
			if (viewModel != null) {
				viewModelRefreshing = viewModel.refreshing;
			}
			// Moves watch slot 0 to the current view model's refreshing observable, replacing the
			// earlier one, or drops it for null.
			updateRegistration(0, viewModelRefreshing);
			if (viewModelRefreshing != null) {
				viewModelRefreshingGet = viewModelRefreshing.get();
			}
		}
		// 0x7E = error, loading, dataList, newDataList, view model and all; any of these rebinds the
		// whole list.
		if ((dirtyFlags & 0x7EL) != 0) {
			if (viewModel != null) {
				viewModelError = viewModel.error;
				viewModelLoading = viewModel.loading;
				viewModelDataList = viewModel.dataList;
				viewModelNewDataList = viewModel.newDataList;
				// pageSize is a plain field, not watched, so a change is seen only when another
				// bit in this group is set.
				viewModelPageSize = viewModel.pageSize;
			}
			updateRegistration(1, viewModelError);
			updateRegistration(2, viewModelLoading);
			updateRegistration(3, viewModelDataList);
			updateRegistration(4, viewModelNewDataList);
			if (viewModelError != null) {
				viewModelErrorGet = (Throwable) viewModelError.get();
			}
			if (viewModelLoading != null) {
				viewModelLoadingGet = viewModelLoading.get();
			}
			// Runs for any bit in this group, so a single change in one list still hands all five
			// values over together.
			RvAdapter.bindRvData(this.recyclerView, viewModelDataList, viewModelNewDataList, viewModelLoadingGet,
					viewModelErrorGet, viewModelPageSize);
		}
		if ((dirtyFlags & 0x61L) != 0) {
			// Uses the value read in the first block; it stays false when the view model or its
			// refreshing observable is null.
			this.refreshLayout.setRefreshing(viewModelRefreshingGet);
		}
	}
}
