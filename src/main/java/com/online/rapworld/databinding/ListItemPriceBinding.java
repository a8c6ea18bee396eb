/*
 * Declares the three view fields and the prize variable for one item of a prize grid. The
 * generated subclass fills the views from its binding array and implements setPrizeRecord to store
 * the prize and schedule a rebind.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hi.xchat_core.room.bean.PrizeInfo;

/**
 * Binding for one prize of the box prize grid: picture, name and value.
 */
public abstract class ListItemPriceBinding extends ViewDataBinding {

	@NonNull
	public final ImageView ivPrize;

	@NonNull
	public final TextView tvPrizeName;

	@NonNull
	public final TextView tvPrizeValue;

	/**
	 * Holds the last prize set; the implementation reads it only in executeBindings, where null
	 * leaves the image and texts without values.
	 */
	@Bindable
	protected PrizeInfo mPrizeRecord;

	protected ListItemPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView ivPrize, TextView tvPrizeName, TextView tvPrizeValue) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivPrize = ivPrize;
		this.tvPrizeName = tvPrizeName;
		this.tvPrizeValue = tvPrizeValue;
	}

	public abstract void setPrizeRecord(@Nullable PrizeInfo prizeRecord);
}
