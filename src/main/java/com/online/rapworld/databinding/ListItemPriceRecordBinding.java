/*
 * Declares the four view fields and the prize variable for one row of a prize record list. The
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
 * Binding for one row of the prize record list: picture, name, count and draw time.
 */
public abstract class ListItemPriceRecordBinding extends ViewDataBinding {

	@NonNull
	public final ImageView ivPrize;

	@NonNull
	public final TextView tvPrizeName;

	@NonNull
	public final TextView tvPrizeNum;

	@NonNull
	public final TextView tvTime;

	/**
	 * Holds the last prize set; the implementation reads it only in executeBindings, where null
	 * leaves the row's fields at their defaults.
	 */
	@Bindable
	protected PrizeInfo mPrizeRecord;

	protected ListItemPriceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView ivPrize, TextView tvPrizeName, TextView tvPrizeNum, TextView tvTime) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivPrize = ivPrize;
		this.tvPrizeName = tvPrizeName;
		this.tvPrizeNum = tvPrizeNum;
		this.tvTime = tvTime;
	}

	public abstract void setPrizeRecord(@Nullable PrizeInfo prizeRecord);
}
