/*
 * Declares the view handles of a prize record layout (a background view, back button, title image,
 * action row and a ViewPager) plus one bindable click listener. The implementing class applies
 * only the listener, to the back button and the action row; nothing in the binding sets up the
 * pager.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ActivityBoxPrizeRecordBinding extends ViewDataBinding {

	@NonNull
	public final View baseBgView;

	@NonNull
	public final ImageButton backButton;

	@NonNull
	public final ImageView titleImage;

	@NonNull
	public final LinearLayout actionLayout;

	@NonNull
	public final ViewPager pager;

	/**
	 * Starts null, and the implementing class reads it during executeBindings.
	 */
	@Bindable
	protected View.OnClickListener mClickListener;

	protected ActivityBoxPrizeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
			View baseBgView, ImageButton backButton, ImageView titleImage, LinearLayout actionLayout, ViewPager pager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.baseBgView = baseBgView;
		this.backButton = backButton;
		this.titleImage = titleImage;
		this.actionLayout = actionLayout;
		this.pager = pager;
	}

	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
