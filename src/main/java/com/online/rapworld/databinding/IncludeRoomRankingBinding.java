/*
 * Holds typed references to the three ranking avatar images, first to third, handed in by the
 * concrete binding's constructor.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the room ranking icon with the avatars of the top three.
 */
public abstract class IncludeRoomRankingBinding extends ViewDataBinding {

	@NonNull
	public final ImageView ivRankingFirst;

	@NonNull
	public final ImageView ivRankingSecond;

	@NonNull
	public final ImageView ivRankingThird;

	protected IncludeRoomRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView ivRankingFirst, ImageView ivRankingSecond, ImageView ivRankingThird) {
		// _localFieldCount goes straight to ViewDataBinding; the Impl passes 0 because it watches
		// nothing.
		super(_bindingComponent, _root, _localFieldCount);
		this.ivRankingFirst = ivRankingFirst;
		this.ivRankingSecond = ivRankingSecond;
		this.ivRankingThird = ivRankingThird;
	}
}
