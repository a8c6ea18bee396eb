/*
 * Links the home banner layout to its binding without any bound data. The constructor looks up the
 * root, banner and indicator by id. The dirty-flag methods only track whether a rebind was
 * requested.
 */
package com.online.rapworld.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hi.views.bannerswitch2.BannerSwitchView2;
import com.hi.views.bannerswitch2.IndicatorView;
import com.online.rapworld.R;

public class IncludeHomeBannerBindingImpl extends IncludeHomeBannerBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * No bound expressions: every view is found by its id, slot 0 is the root.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.activity_view, 1);
		sViewsWithIds.put(R.id.indicator_view, 2);
	}

	/**
	 * Starts with every bit set until the constructor's invalidateAll sets the single bit 0x1.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final android.widget.FrameLayout mboundView0;

	public IncludeHomeBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// There are three slots: the root, the banner view and the indicator.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private IncludeHomeBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, ((BannerSwitchView2) bindings[1]), ((IndicatorView) bindings[2]));
		this.mboundView0 = ((android.widget.FrameLayout) bindings[0]);
		// The root's tag has already served mapBindings and is cleared.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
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
		// The layout has no variables, so every id is refused.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// There is nothing to update; clearing the flags is what lets hasPendingBindings report
		// false afterwards.
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
