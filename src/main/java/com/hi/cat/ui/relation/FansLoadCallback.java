/*
 * Passes one fans-list response to the fragment with the fragment's current page and type. It also
 * registers the subscription with the fragment's disposables, so the fragment can dispose of the
 * request.
 */
package com.hi.cat.ui.relation;

import com.hi.xchat_core.user.bean.FansListInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class FansLoadCallback implements SingleObserver<FansListInfo> {
    final FansListFragment fragment;
    FansLoadCallback(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FansListInfo values) {
        fragment.onFansListLoaded(values, fragment.page, fragment.type);
    }

    @Override
    public void onError(Throwable e) {
        fragment.onFansListFailed(e.getMessage(), fragment.page, fragment.type);
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.disposables.add(d);
    }
}
