/*
 * Declares the view handles of a dialog layout (title and description text, an icon and a confirm
 * text) and one bindable click listener. An implementing class stores the listener and applies it
 * to its views when bindings execute.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogKeyDeficiencyBinding extends ViewDataBinding {

	@NonNull
	public final TextView keyTitle;

	@NonNull
	public final TextView keyDesc;

	@NonNull
	public final ImageView keyIcon;

	@NonNull
	public final TextView confirmText;

	/**
	 * Starts null, and it is protected so the implementing class can read it during
	 * executeBindings.
	 */
	@Bindable
	protected View.OnClickListener mClickListener;

	protected DialogKeyDeficiencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView keyTitle, TextView keyDesc, ImageView keyIcon, TextView confirmText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.keyTitle = keyTitle;
		this.keyDesc = keyDesc;
		this.keyIcon = keyIcon;
		this.confirmText = confirmText;
	}

	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
