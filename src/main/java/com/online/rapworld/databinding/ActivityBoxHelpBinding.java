/*
 * Holds typed references to the views of a help layout (a close button, a content image and three
 * guidelines) and one bindable click listener. Subclasses receive the views already looked up and
 * decide how setClickListener stores the listener and applies it.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBoxHelpBinding extends ViewDataBinding {

	@NonNull
	public final ImageButton closeButton;

	@NonNull
	public final ImageView contentImage;

	@NonNull
	public final Guideline leftLine;

	@NonNull
	public final Guideline rightLine;

	@NonNull
	public final Guideline topLine;

	/**
	 * Starts null. It is protected so the implementing class can read it when it applies bindings.
	 */
	@Bindable
	protected View.OnClickListener mClickListener;

	protected ActivityBoxHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageButton closeButton, ImageView contentImage, Guideline leftLine, Guideline rightLine,
			Guideline topLine) {
		super(_bindingComponent, _root, _localFieldCount);
		this.closeButton = closeButton;
		this.contentImage = contentImage;
		this.leftLine = leftLine;
		this.rightLine = rightLine;
		this.topLine = topLine;
	}

	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
