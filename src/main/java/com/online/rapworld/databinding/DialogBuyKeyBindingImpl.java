/*
 * Links a purchase dialog's four clickable image views (add, reduce, close and confirm) to one
 * click listener through a long of dirty bits. The constructor takes thirteen views from the
 * bindings array, clears the tags of the root and the four clickable views, and calls
 * invalidateAll. setClickListener sets bit 0x1 and invalidateAll sets bit 0x2, and each requests a
 * rebind. executeBindings clears the bits under the lock and hands the same listener to all four
 * views, so the listener must tell them apart by the view it receives.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.online.rapworld.R;

public class DialogBuyKeyBindingImpl extends DialogBuyKeyBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * Slots 5 to 12 are found by id. Slots 0 to 4 are not listed, and the constructor clears the
	 * tags of the five views kept from them.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.pic_login_title, 5);
		sViewsWithIds.put(R.id.layout_price, 6);
		sViewsWithIds.put(R.id.iv_hammer, 7);
		sViewsWithIds.put(R.id.price, 8);
		sViewsWithIds.put(R.id.layout_count, 9);
		sViewsWithIds.put(R.id.edt_num, 10);
		sViewsWithIds.put(R.id.layout_total_money, 11);
		sViewsWithIds.put(R.id.tv_price, 12);
	}

	private long mDirtyFlags = -1L;

	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public DialogBuyKeyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 13 is the slot count, indices 0 to 12.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
	}

	private DialogBuyKeyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count is 0 because nothing is observed. The slot order in these casts
		// must match the parameter order of the DialogBuyKeyBinding constructor.
		super(bindingComponent, root, 0, ((ImageView) bindings[3]), ((ImageView) bindings[2]),
				((EditText) bindings[10]), ((ImageView) bindings[7]), ((LinearLayout) bindings[9]),
				((LinearLayout) bindings[6]), ((LinearLayout) bindings[11]), ((ImageView) bindings[5]),
				((TextView) bindings[8]), ((ImageView) bindings[4]), ((ImageView) bindings[1]),
				((TextView) bindings[12]));
		// These four views are the ones that receive the click listener in executeBindings.
		this.addButton.setTag(null);
		this.closeButton.setTag(null);
		this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
		this.mboundView0.setTag(null);
		this.reduceButton.setTag(null);
		this.sureButton.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs, which is harmless: the 0x3 mask matches 0x2 by itself.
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
		// 3 is the listener id, the same one passed to notifyPropertyChanged. Any other id returns
		// false.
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
		// The flags are read and reset in one locked step, so a listener set during the pass keeps
		// its bit for the next pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		// clickListener
		android.view.View.OnClickListener clickListener = this.mClickListener;

		// 0x3 is the listener bit plus the invalidate bit. After construction the flags are 0x2,
		// so all four views get the listener even before one is set.
		if ((dirtyFlags & 0x3L) != 0) {

			this.addButton.setOnClickListener(clickListener);
			this.closeButton.setOnClickListener(clickListener);
			this.reduceButton.setOnClickListener(clickListener);
			this.sureButton.setOnClickListener(clickListener);
		}
	}
}
