/*
 * Holds typed references to the exit button, room cover, room id text and room name text, handed
 * in by the concrete binding's constructor.
 */
package com.online.rapworld.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the minimized room bubble: cover, room name and number, and the exit button.
 */
public abstract class IncludeRoomMinBinding extends ViewDataBinding {

	@NonNull
	public final ImageView exitView;

	@NonNull
	public final ImageView roomCover;

	@NonNull
	public final TextView tvMinRoomId;

	@NonNull
	public final TextView tvMinRoomName;

	protected IncludeRoomMinBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView exitView, ImageView roomCover, TextView tvMinRoomId, TextView tvMinRoomName) {
		// _localFieldCount goes straight to ViewDataBinding; the Impl passes 0 because it watches
		// nothing.
		super(_bindingComponent, _root, _localFieldCount);
		this.exitView = exitView;
		this.roomCover = roomCover;
		this.tvMinRoomId = tvMinRoomId;
		this.tvMinRoomName = tvMinRoomName;
	}
}
