/*
 * Gives callers the presenter typed for view type V, whoever created it.
 */
package com.hi.cat.libcommon.base.factory;

import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;

public interface PresenterOwner<V extends MvpView, P extends MvpPresenter<V>> {
    P getPresenter();
}
