/*
 * View contract for ReactNativePresenter. It declares nothing beyond MvpView.
 */
package com.hi.xchat_core.reactnative;

import com.hi.cat.libcommon.base.MvpView;

public interface ReactNativeView extends MvpView {
}
