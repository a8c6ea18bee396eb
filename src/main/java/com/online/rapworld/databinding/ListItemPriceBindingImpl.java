/*
 * Fills one prize item from a PrizeInfo. setPrizeRecord stores the object, sets dirty bit 0x1 and
 * requests a rebind, and executeBindings later copies the image URL, name and platform value onto
 * the three views. The flags are read and cleared under the object's lock, so a set arriving
 * during a bind raises them again for the next pass.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hi.cat.bindadapter.ViewAdapter;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.online.rapworld.BR;

public class ListItemPriceBindingImpl extends ListItemPriceBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * Every bound view is found by its binding tag, slots 1 to 3.
	 */
	private static final android.util.SparseIntArray sViewsWithIds = null;

	/**
	 * Starting at -1 counts every bit as dirty until the first bind clears them.
	 */
	private long mDirtyFlags = -1L;

	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public ListItemPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots: the root LinearLayout at 0 and the three child views at 1 to 3, matching the
		// casts in the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ListItemPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, ((ImageView) bindings[1]), ((TextView) bindings[2]), ((TextView) bindings[3]));
		this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
		// Clearing the tags after mapping leaves the views without the binding tag strings used to
		// find them.
		this.mboundView0.setTag(null);
		this.ivPrize.setTag(null);
		this.tvPrizeName.setTag(null);
		this.tvPrizeValue.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x2 is the "all" bit; 0x1 records a new prize.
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
		// Any other id returns false, telling the caller that the variable does not belong to this
		// layout.
		if (BR.prizeRecord == variableId) {
			setPrizeRecord((PrizeInfo) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setPrizeRecord(@Nullable PrizeInfo PrizeRecord) {
		this.mPrizeRecord = PrizeRecord;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		// Listeners of the prizeRecord property are told before the rebind is queued.
		notifyPropertyChanged(BR.prizeRecord);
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
			mDirtyFlags = 0;
		}
		PrizeInfo prizeRecord = mPrizeRecord;
		String prizeRecordPrizeImgUrl = null;
		String prizeRecordPrizeName = null;
		String prizeRecordPlatformValue = null;

		// The mask 0x3 covers both the new-prize bit and the all bit; for example, after
		// invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the views are written even if
		// no prize was ever set.
		if ((dirtyFlags & 0x3L) != 0) {
			if (prizeRecord != null) {
				prizeRecordPrizeImgUrl = prizeRecord.getPrizeImgUrl();
				prizeRecordPrizeName = prizeRecord.getPrizeName();
				prizeRecordPlatformValue = prizeRecord.getPlatformValue();
			}
			// With a null prize, all three values stay null and are passed to the adapters as
			// such.
			ViewAdapter.setNomalUrl(this.ivPrize, prizeRecordPrizeImgUrl);
			TextViewBindingAdapter.setText(this.tvPrizeName, prizeRecordPrizeName);
			TextViewBindingAdapter.setText(this.tvPrizeValue, prizeRecordPlatformValue);
		}
	}
}
