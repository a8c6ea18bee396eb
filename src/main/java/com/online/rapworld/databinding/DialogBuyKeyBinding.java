/*
 * Declares typed references to the buy-key dialog's views and its bindable click listener. A
 * concrete binding finds the views, passes them to the constructor and implements
 * setClickListener.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the buy-key dialog; the click listener is shared by the four buttons.
 */
public abstract class DialogBuyKeyBinding extends ViewDataBinding {

	@NonNull
	public final ImageView reduceButton;

	@NonNull
	public final ImageView closeButton;

	@NonNull
	public final EditText amountInput;

	@NonNull
	public final ImageView keyIcon;

	@NonNull
	public final LinearLayout countLayout;

	@NonNull
	public final LinearLayout priceLayout;

	@NonNull
	public final LinearLayout totalLayout;

	@NonNull
	public final ImageView titleImage;

	@NonNull
	public final TextView unitPriceText;

	@NonNull
	public final ImageView addButton;

	@NonNull
	public final ImageView sureButton;

	@NonNull
	public final TextView totalText;

	/**
	 * Written by setClickListener in the concrete binding, which decides which views receive it on
	 * the next rebind.
	 */
	@Bindable
	protected View.OnClickListener mClickListener;

	/**
	 * The views are stored as handed in, without checks; _localFieldCount is the number of
	 * observables the concrete binding watches, passed straight to ViewDataBinding.
	 */
	protected DialogBuyKeyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView reduceButton,
			ImageView closeButton, EditText amountInput, ImageView keyIcon, LinearLayout countLayout,
			LinearLayout priceLayout, LinearLayout totalLayout, ImageView titleImage, TextView unitPriceText,
			ImageView addButton, ImageView sureButton, TextView totalText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.reduceButton = reduceButton;
		this.closeButton = closeButton;
		this.amountInput = amountInput;
		this.keyIcon = keyIcon;
		this.countLayout = countLayout;
		this.priceLayout = priceLayout;
		this.totalLayout = totalLayout;
		this.titleImage = titleImage;
		this.unitPriceText = unitPriceText;
		this.addButton = addButton;
		this.sureButton = sureButton;
		this.totalText = totalText;
	}

	/**
	 * Implementations store the listener, mark it dirty and request a rebind; null is allowed and
	 * clears the listener on the next rebind.
	 */
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
