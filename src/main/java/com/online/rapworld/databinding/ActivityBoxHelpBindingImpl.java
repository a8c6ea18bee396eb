/*
 * Links the help layout's close button to a click listener through a long of dirty bits.
 * setClickListener sets bit 0x1 and invalidateAll sets bit 0x2, and each then asks for a rebind.
 * executeBindings reads and clears the bits under the object's lock, then hands the current
 * listener to the close button. The constructor ends with invalidateAll, so the first pass always
 * runs.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.online.rapworld.R;

public class ActivityBoxHelpBindingImpl extends ActivityBoxHelpBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * Maps view ids to slots in the bindings array. Slots 0 and 1 are not listed here, and the
	 * constructor clears their tags after mapping.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.left_line, 2);
		sViewsWithIds.put(R.id.right_line, 3);
		sViewsWithIds.put(R.id.top_line, 4);
		sViewsWithIds.put(R.id.iv_content, 5);
	}

	/**
	 * Starts with every bit set, so hasPendingBindings reports true even before the constructor
	 * reaches invalidateAll.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

	public ActivityBoxHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 is the slot count, indices 0 to 5, that mapBindings fills.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private ActivityBoxHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count is 0 because nothing observable is watched, so onFieldChange has
		// no case to handle.
		super(bindingComponent, root, 0, ((ImageButton) bindings[1]), ((ImageView) bindings[5]),
				((Guideline) bindings[2]), ((Guideline) bindings[3]), ((Guideline) bindings[4]));
		this.closeButton.setTag(null);
		this.mboundView0 = ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]);
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs, so a pending 0x1 is dropped. That does no harm,
			// because the 0x3 mask in executeBindings also matches 0x2 alone.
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
		// 3 is the click-listener id, the same one passed to notifyPropertyChanged. Any other id
		// returns false and changes nothing.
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
			// The flags are copied and cleared in one locked step, so a setter that runs during
			// the pass sets fresh bits for the next pass and they are not wiped out.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		// clickListener
		android.view.View.OnClickListener clickListener = mClickListener;

		// 0x3 covers both the listener bit and the invalidate bit. After construction the flags
		// are 0x2, and 0x2 & 0x3 = 0x2, so the button gets the listener even when it is still
		// null.
		if ((dirtyFlags & 0x3L) != 0) {
			this.closeButton.setOnClickListener(clickListener);
		}
	}
}
