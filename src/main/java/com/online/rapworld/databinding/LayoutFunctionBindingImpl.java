/*
 * Binds a layout that declares no data variables. mapBindings collects the root LinearLayout and
 * four ImageViews, found through the ids registered in sViewsWithIds, and the private constructor
 * passes them to the superclass. The dirty flags only record whether a rebind is pending, and
 * executeBindings just clears them because nothing is bound.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.online.rapworld.R;

public class LayoutFunctionBindingImpl extends LayoutFunctionBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * No bound expressions: every view is found by its id, slot 0 is the root.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Each value is an index into the array that mapBindings fills, so it must match the casts
		// in the private constructor; the count of 5 passed to mapBindings covers the root plus
		// these four views.
		sViewsWithIds.put(R.id.red_envelopes, 1);
		sViewsWithIds.put(R.id.space_x, 2);
		sViewsWithIds.put(R.id.star_game, 3);
		sViewsWithIds.put(R.id.star_lucky, 4);
	}

	/**
	 * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
	 * constructor's invalidateAll runs.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public LayoutFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private LayoutFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, ((ImageView) bindings[1]), ((ImageView) bindings[2]), ((ImageView) bindings[3]), ((ImageView) bindings[4]));
		this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only bit 0x1 is used here; setting it marks the layout for one more rebind pass.
			mDirtyFlags = 0x1L;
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
		// No variable ids exist for this layout, so every id is rejected with false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
