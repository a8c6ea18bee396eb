/*
 * Attaches one click listener to the two tagged buttons of the key-deficiency dialog.
 * setClickListener stores the listener, sets a dirty bit and requests a rebind; executeBindings
 * then takes and clears the flags under the instance lock and applies the listener. No observables
 * are watched, so only invalidateAll and setClickListener ever mark it dirty.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.online.rapworld.BR;
import com.online.rapworld.R;

public class DialogKeyDeficiencyBindingImpl extends DialogKeyDeficiencyBinding {

	/**
	 * Null because the layout includes no other layouts.
	 */
	private static final IncludedLayouts sIncludes = null;

	/**
	 * Slots 1 and 2 (close and buy buttons) are found by binding tags; slots 3 to 6 come from these
	 * ids.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.tv_key_title, 3);
		sViewsWithIds.put(R.id.tv_key_desc, 4);
		sViewsWithIds.put(R.id.iv_key, 5);
		sViewsWithIds.put(R.id.tv_confirm, 6);
	}

	/**
	 * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final android.widget.LinearLayout mboundView0;

	@NonNull
	private final View mboundView1;

	@NonNull
	private final View mboundView2;

	public DialogKeyDeficiencyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// There are seven slots: the root in 0, the two tagged buttons in 1 and 2, and the
		// id-mapped views in 3 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private DialogKeyDeficiencyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots 3 to 6 go to the base constructor in order, and 0 tells it that no observables are
		// watched.
		super(bindingComponent, root, 0, ((TextView) bindings[3]), ((TextView) bindings[4]), ((ImageView) bindings[5]),
				((TextView) bindings[6]));
		this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
		// The binding tags have already served mapBindings to find these views and are cleared.
		this.mboundView0.setTag(null);
		this.mboundView1 = ((View) bindings[1]);
		this.mboundView1.setTag(null);
		this.mboundView2 = ((View) bindings[2]);
		this.mboundView2.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x2 is the "rebind everything" bit; 0x1 belongs to the click listener.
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

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// BR.click is the only variable accepted; any other id returns false and changes nothing.
		if (BR.click == variableId) {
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
		notifyPropertyChanged(BR.click);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Reading and clearing happen under the lock, so a listener set during binding leaves
			// a new bit for the next pass.
			mDirtyFlags = 0;
		}
		// clickListener
		android.view.View.OnClickListener clickListener = mClickListener;

		// 0x3 means the listener bit or the "all" bit: both buttons get the same listener, and
		// null removes the old one.
		if ((dirtyFlags & 0x3L) != 0) {
			this.mboundView1.setOnClickListener(clickListener);
			this.mboundView2.setOnClickListener(clickListener);
		}
	}
}
