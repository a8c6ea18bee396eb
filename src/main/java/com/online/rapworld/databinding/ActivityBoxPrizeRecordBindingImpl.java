/*
 * Links the prize record layout's back button and action row to one click listener through a long
 * of dirty bits. setClickListener sets 0x1 and invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings clears the bits under the lock and then gives the listener to both views. The
 * constructor ends with invalidateAll, so the first pass always runs.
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
import androidx.viewpager.widget.ViewPager;

import com.online.rapworld.R;

public class ActivityBoxPrizeRecordBindingImpl extends ActivityBoxPrizeRecordBinding {

	private static final IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Slots 3 to 5 are found by id. Slots 0 to 2 are not listed, and the constructor clears
		// the tags of those it keeps.
		sViewsWithIds.put(R.id.base_bg, 3);
		sViewsWithIds.put(R.id.iv_title, 4);
		sViewsWithIds.put(R.id.viewpager, 5);
	}

	private long mDirtyFlags = -1L;

	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public ActivityBoxPrizeRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 is the slot count, indices 0 to 5.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private ActivityBoxPrizeRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count is 0 because nothing observable is registered, which is why
		// onFieldChange has only its default case.
		super(bindingComponent, root, 0, ((View) bindings[3]), ((ImageButton) bindings[2]), ((ImageView) bindings[4]),
				((LinearLayout) bindings[1]), ((ViewPager) bindings[5]));
		this.actionLayout.setTag(null);
		this.backButton.setTag(null);
		this.mboundView0 = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This assigns instead of ORing, which is harmless: the 0x3 mask in executeBindings
			// matches 0x2 by itself.
			mDirtyFlags = 0x2L;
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
		// 3 is the listener id. Any other id returns false.
		if (3 == variableId) {
			setClickListener((android.view.View.OnClickListener) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
		this.mClickListener = ClickListener;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// The flags are snapshotted and cleared together, so a listener set during the pass sets a
		// fresh bit for the next pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		// clickListener
		android.view.View.OnClickListener clickListener = mClickListener;

		// 0x3 is the listener bit plus the invalidate bit. After construction, 0x2 & 0x3 is
		// non-zero, so both views receive the listener even if it is null.
		if ((dirtyFlags & 0x3L) != 0) {

			this.backButton.setOnClickListener(clickListener);
			this.actionLayout.setOnClickListener(clickListener);
		}
	}
}
