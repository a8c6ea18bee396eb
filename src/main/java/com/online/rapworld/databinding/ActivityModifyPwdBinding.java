/*
 * Declares the view handles of a password-change layout: three SuperEditText inputs (current, new
 * and confirm password by their ids), a confirm button, title and hint text, a back icon and a
 * divider. It also declares a bindable click listener. Only that listener passes through the
 * binding; nothing binds the text values of the inputs.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hi.cat.ui.widget.SuperEditText;

public abstract class ActivityModifyPwdBinding extends ViewDataBinding {

	@NonNull
	public final Button confirmButton;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final SuperEditText currentPwdEdit;

	@NonNull
	public final SuperEditText pwdEdit;

	@NonNull
	public final SuperEditText surePwdEdit;

	@NonNull
	public final ImageView backIcon;

	@NonNull
	public final TextView hintText;

	@NonNull
	public final View dividerView;

	/**
	 * Starts null. The implementing class attaches it to the confirm button and the title text.
	 */
	@Bindable
	protected View.OnClickListener mClickListener;

	/**
	 * The parameter order must match the casts in the implementing constructor, which takes each
	 * view from a fixed slot of the bindings array.
	 */
	protected ActivityModifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
			Button confirmButton, TextView titleText, SuperEditText currentPwdEdit, SuperEditText pwdEdit,
			SuperEditText surePwdEdit, ImageView backIcon, TextView hintText, View dividerView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.confirmButton = confirmButton;
		this.titleText = titleText;
		this.currentPwdEdit = currentPwdEdit;
		this.pwdEdit = pwdEdit;
		this.surePwdEdit = surePwdEdit;
		this.backIcon = backIcon;
		this.hintText = hintText;
		this.dividerView = dividerView;
	}

	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
