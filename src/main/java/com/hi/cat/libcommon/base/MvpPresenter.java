package com.hi.cat.libcommon.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP 中 Presenter 的基类：持有 View，并把 View 的生命周期以 {@link PresenterEvent} 发出
 */
public class MvpPresenter<V extends MvpView> {

    /**
     * A BehaviorSubject replays its last event, so a stream bound after DESTROY has already gone
     * out sees DESTROY at once and ends.
     */
    private final BehaviorSubject<PresenterEvent> lifecycleSubject = BehaviorSubject.create();
    protected V mMvpView;

    public void attachMvpView(V mvpView) {
        this.mMvpView = mvpView;
    }

    /**
     * Null once the presenter is destroyed.
     */
    public V getMvpView() {
        return mMvpView;
    }

    public void onEvent(PresenterEvent event) {
        lifecycleSubject.onNext(event);
    }

    /**
     * Subclasses release their own work here and call super, which ends every bound stream and
     * drops the view.
     */
    public void onDestroyPresenter() {
        // DESTROY goes out before the view is dropped, so bound streams end while mMvpView is
        // still set.
        onEvent(PresenterEvent.DESTROY);
        mMvpView = null;
    }

    /**
     * A stream composed with this stops when the presenter is destroyed.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, PresenterEvent.DESTROY);
    }
}
