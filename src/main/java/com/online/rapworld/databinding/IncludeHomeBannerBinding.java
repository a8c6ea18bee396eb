/*
 * Holds typed references to the looping banner and its indicator, handed in by the concrete
 * binding's constructor.
 */
package com.online.rapworld.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hi.views.bannerswitch2.BannerSwitchView2;
import com.hi.views.bannerswitch2.IndicatorView;

/**
 * Binding for the home activity banner: the looping banner and its page indicator.
 */
public abstract class IncludeHomeBannerBinding extends ViewDataBinding {

	@NonNull
	public final BannerSwitchView2 activityView;

	@NonNull
	public final IndicatorView indicatorView;

	protected IncludeHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			BannerSwitchView2 activityView, IndicatorView indicatorView) {
		// _localFieldCount goes straight to ViewDataBinding; the Impl passes 0 because it watches
		// nothing.
		super(_bindingComponent, _root, _localFieldCount);
		this.activityView = activityView;
		this.indicatorView = indicatorView;
	}
}
