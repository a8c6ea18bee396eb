/*
 * Presenter for the ReactNative view. It adds nothing to BaseMvpPresenter.
 */
package com.hi.xchat_core.reactnative;

import com.hi.xchat_core.base.BaseMvpPresenter;

public class ReactNativePresenter extends BaseMvpPresenter<ReactNativeView> {
}
