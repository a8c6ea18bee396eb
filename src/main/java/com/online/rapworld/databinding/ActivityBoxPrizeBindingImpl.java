/*
 * Connects a prize list layout to a BaseListViewModel and a click listener using one long of dirty
 * bits. Bits 0x1 to 0x10 are raised when one of five observed model fields changes, 0x20 by the
 * listener setter, 0x40 by the model setter and 0x80 by invalidateAll. executeBindings takes a
 * snapshot of the bits and clears them, then re-registers observers on the current model's fields.
 * It then updates the click targets, the RecyclerView data and the refresh spinner, each only when
 * one of its masked bits is set.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.online.rapworld.R;

public class ActivityBoxPrizeBindingImpl extends ActivityBoxPrizeBinding {

	private static final IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Only slots 5 and 6 are found through this map. The constructor clears the tags of the
		// other views it keeps, in slots 0 to 4.
		sViewsWithIds.put(R.id.base_bg, 5);
		sViewsWithIds.put(R.id.iv_title, 6);
	}

	private long mDirtyFlags = -1L;

	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public ActivityBoxPrizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 7 is the number of slots, indices 0 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private ActivityBoxPrizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count is 5, matching the five observable model fields that
		// executeBindings registers as slots 0 to 4.
		super(bindingComponent, root, 5, ((View) bindings[5]), ((ImageButton) bindings[2]), ((ImageView) bindings[6]),
				((LinearLayout) bindings[1]), ((RecyclerView) bindings[4]), ((SwipeRefreshLayout) bindings[3]));
		this.actionLayout.setTag(null);
		this.backButton.setTag(null);
		this.mboundView0 = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
		this.mboundView0.setTag(null);
		this.prizeList.setTag(null);
		this.refreshLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x80 matches every mask in executeBindings (0xDF, 0xC1, 0xDE, 0xA0), so a full
			// invalidate re-runs every section.
			mDirtyFlags = 0x80L;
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

	@SuppressWarnings("unchecked")
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Id 3 is the listener and id 1 is the view model, the same ids each setter passes to
		// notifyPropertyChanged.
		if (3 == variableId) {
			setClickListener((android.view.View.OnClickListener) variable);
		} else if (1 == variableId) {
			setViewModel((com.hi.cat.base.BaseListViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
		this.mClickListener = ClickListener;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public void setViewModel(@Nullable com.hi.cat.base.BaseListViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// A new model marks every model-derived section dirty, because 0x40 is inside both the
			// 0xC1 and 0xDE masks.
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			// localFieldId is the slot given to updateRegistration: 0 refreshing, 1 error, 2
			// loading, 3 dataList, 4 newDataList. An unknown slot returns false, so no rebind is
			// requested.
			case 0: {
				return onRefreshFlagChanged(((ObservableBoolean) object), fieldId);
			}
			case 1: {
				return onErrorChanged(((ObservableField<Throwable>) object), fieldId);
			}
			case 2: {
				return onLoadingChanged(((ObservableBoolean) object), fieldId);
			}
			case 3: {
				return onListChanged(((ObservableArrayList) object), fieldId);
			}
			case 4: {
				return onItemsChanged(((ObservableArrayList) object), fieldId);
			}
		}
		return false;
	}

	/**
	 * Each handler ORs its own bit (0x1, 0x2, 0x4, 0x8 or 0x10 in turn) only for fieldId 0 and
	 * returns true. Any other fieldId returns false.
	 */
	private boolean onRefreshFlagChanged(ObservableBoolean RefreshFlag, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onErrorChanged(ObservableField<Throwable> Error, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onLoadingChanged(ObservableBoolean Loading, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x4L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onListChanged(ObservableArrayList List, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x8L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onItemsChanged(ObservableArrayList Items, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x10L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The flags are copied and cleared in one locked step, so changes that arrive during
			// the pass set fresh bits and are not erased.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		// viewModel.refreshFlag.get()
		boolean viewModelRefreshFlagGet = false;
		// viewModel.loading.get()
		boolean viewModelLoadingGet = false;
		// viewModel.refreshFlag
		ObservableBoolean viewModelRefreshFlag = null;
		// viewModel.loading
		ObservableBoolean viewModelLoading = null;
		// viewModel.items
		ObservableArrayList viewModelItems = null;
		// clickListener
		android.view.View.OnClickListener clickListener = mClickListener;
		// viewModel.list
		ObservableArrayList viewModelList = null;
		// viewModel
		BaseListViewModel viewModel = mViewModel;
		// viewModel.error
		ObservableField viewModelError = null;
		// viewModel.error.get()
		Throwable viewModelErrorGet = null;
		// viewModel.pageSize
		int viewModelPageSize = 0;

		// 0xDF is every bit except 0x20, so a change to the listener alone skips reading the
		// model.
		if ((dirtyFlags & 0xDFL) != 0) {

			// 0xC1 means the refreshing flag changed, the model was replaced, or everything was
			// invalidated.
			if ((dirtyFlags & 0xC1L) != 0) {
				if (viewModel != null) {
					viewModelRefreshFlag = viewModel.refreshing;
				}
				// This runs even when the model or the field is null, so slot 0 always follows
				// whatever the current model supplies.
				updateRegistration(0, viewModelRefreshFlag);
				if (viewModelRefreshFlag != null) {
					viewModelRefreshFlagGet = viewModelRefreshFlag.get();
				}
			}
			// 0xDE means error, loading, list or items changed, the model was replaced, or
			// everything was invalidated.
			if ((dirtyFlags & 0xDEL) != 0) {
				if (viewModel != null) {
					viewModelError = viewModel.error;
					viewModelLoading = viewModel.loading;
					viewModelList = viewModel.dataList;
					// pageSize is a plain int that is never registered, so a change to it alone
					// shows up only on the next pass that has a 0xDE bit set.
					viewModelPageSize = viewModel.pageSize;
					viewModelItems = viewModel.newDataList;
				}
				updateRegistration(1, viewModelError);
				updateRegistration(2, viewModelLoading);
				updateRegistration(3, viewModelList);
				updateRegistration(4, viewModelItems);
				if (viewModelError != null) {
					viewModelErrorGet = (Throwable) viewModelError.get();
				}
				if (viewModelLoading != null) {
					viewModelLoadingGet = viewModelLoading.get();
				}
			}
		}
		// 0xA0 means the listener was replaced or everything was invalidated. The back button and
		// the action row get the same listener.
		if ((dirtyFlags & 0xA0L) != 0) {

			this.backButton.setOnClickListener(clickListener);
			this.actionLayout.setOnClickListener(clickListener);
		}
		// For example, if only loading flips, the flags are 0x4, and 0x4 & 0xDE is non-zero, so
		// the list, items, error and page size are all read again from the same model. With a null
		// model the call gets null lists, false, null and 0.
		if ((dirtyFlags & 0xDEL) != 0) {

			// Adapter data, loading, error and page size go through in one call, so a change to
			// any one of them passes all five again.
			RvAdapter.bindRvData(this.prizeList, viewModelList, viewModelItems, viewModelLoadingGet, viewModelErrorGet,
					viewModelPageSize);
		}
		// Right after construction the flags are 0x80. With no model set the spinner is turned
		// off, because the refreshing value stays false.
		if ((dirtyFlags & 0xC1L) != 0) {

			this.refreshLayout.setRefreshing(viewModelRefreshFlagGet);
		}
	}
}
