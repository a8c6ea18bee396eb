package com.hi.xchat_core.base;

import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter base of the core layer: requests added to mDisposables end when the presenter is
 * destroyed.
 */
public class BaseMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // clear rather than dispose: running requests are disposed, and later add calls still
        // work.
        mDisposables.clear();
    }
}
