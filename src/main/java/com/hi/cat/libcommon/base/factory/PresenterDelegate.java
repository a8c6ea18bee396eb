package com.hi.cat.libcommon.base.factory;

import android.os.Bundle;

import com.hi.cat.libcommon.base.MvpPresenter;
import com.hi.cat.libcommon.base.MvpView;
import com.hi.cat.libcommon.base.PresenterEvent;

/**
 * Owns the presenter of one view and passes the view's lifecycle on to it.
 */
public class PresenterDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    private final PresenterFactory<V, P> factory;
    private P presenter;

    public PresenterDelegate(PresenterFactory<V, P> factory) {
        this.factory = factory;
    }

    /**
     * Created on first use; null when the view names no presenter.
     */
    public P getPresenter() {
        // With a null factory the presenter stays null, and every later call does nothing.
        if (presenter == null && factory != null) {
            presenter = factory.createPresenter();
            // CREATE is sent once per instance, right after creation.
            presenter.onEvent(PresenterEvent.CREATE);
        }
        return presenter;
    }

    public void attachView(V view) {
        // Attaching creates the presenter if none exists yet.
        if (getPresenter() != null) {
            presenter.attachMvpView(view);
        }
    }

    public void start() {
        dispatch(PresenterEvent.START);
    }

    public void pause() {
        dispatch(PresenterEvent.PAUSE);
    }

    public void stop() {
        dispatch(PresenterEvent.STOP);
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroyPresenter();
            // After this, the next getPresenter call creates and sends CREATE to a fresh
            // presenter.
            presenter = null;
        }
    }

    /**
     * Presenters keep no state across re-creation, so the bundle is empty.
     */
    public Bundle saveState() {
        return new Bundle();
    }

    public void restoreState(Bundle savedState) {
    }

    /**
     * Lifecycle events never create the presenter; events sent before the first getPresenter call
     * are dropped.
     */
    private void dispatch(PresenterEvent event) {
        if (presenter != null) {
            presenter.onEvent(event);
        }
    }
}
