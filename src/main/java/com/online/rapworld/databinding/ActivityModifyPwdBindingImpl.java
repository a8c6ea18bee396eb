/*
 * Links the password-change layout's confirm button and title text to one click listener through a
 * long of dirty bits. setClickListener sets 0x1 and invalidateAll sets 0x2, and each requests a
 * rebind. executeBindings clears the bits under the lock and applies the listener. The constructor
 * calls invalidateAll, so the first pass always sets the listener, even a null one.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hi.cat.ui.widget.SuperEditText;
import com.online.rapworld.R;

public class ActivityModifyPwdBindingImpl extends ActivityModifyPwdBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * Slots 3 to 8 are found by id. Slots 0 to 2 are absent, and the constructor clears their tags
	 * after mapping.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.back_icon, 3);
		sViewsWithIds.put(R.id.tv_title, 4);
		sViewsWithIds.put(R.id.ed_current_pwd, 5);
		sViewsWithIds.put(R.id.view1, 6);
		sViewsWithIds.put(R.id.ed_pwd, 7);
		sViewsWithIds.put(R.id.ed_sure_pwd, 8);
	}

	private long mDirtyFlags = -1L;

	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public ActivityModifyPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 9 is the slot count, indices 0 to 8.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	private ActivityModifyPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count is 0. Slot 2 becomes titleText and slot 4 becomes hintText, so
		// changing the layout ids means keeping these indices in step.
		super(bindingComponent, root, 0, ((Button) bindings[1]), ((TextView) bindings[2]), ((SuperEditText) bindings[5]),
				((SuperEditText) bindings[7]), ((SuperEditText) bindings[8]), ((ImageView) bindings[3]),
				((TextView) bindings[4]), ((View) bindings[6]));
		this.confirmButton.setTag(null);
		this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
		this.mboundView0.setTag(null);
		this.titleText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs. It is still enough, because the 0x3 mask in
			// executeBindings also matches 0x2.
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
		// 3 is the listener id. Any other id returns false and changes nothing.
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
		synchronized (this) {
			// The flags are read and reset in one locked step, so a setter that runs mid-pass
			// leaves its bit for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		// clickListener
		android.view.View.OnClickListener clickListener = mClickListener;

		// 0x3 is the listener bit 0x1 plus the invalidate bit 0x2. Either one makes both views get
		// the current listener.
		if ((dirtyFlags & 0x3L) != 0) {

			this.confirmButton.setOnClickListener(clickListener);
			this.titleText.setOnClickListener(clickListener);
		}
	}
}
