/*
 * Holds typed references to four image entries of the function panel, handed in by a concrete
 * binding's constructor, which finds the views.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the room function panel entries.
 */
public abstract class LayoutFunctionBinding extends ViewDataBinding {

	@NonNull
	public final ImageView redEnvelopes;

	@NonNull
	public final ImageView spaceX;

	@NonNull
	public final ImageView starGame;

	@NonNull
	public final ImageView starLucky;

	protected LayoutFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView redEnvelopes, ImageView spaceX, ImageView starGame, ImageView starLucky) {
		// _localFieldCount, the number of observables the concrete binding watches, goes straight
		// to ViewDataBinding; the four views are stored as given.
		super(_bindingComponent, _root, _localFieldCount);
		this.redEnvelopes = redEnvelopes;
		this.spaceX = spaceX;
		this.starGame = starGame;
		this.starLucky = starLucky;
	}
}
