/*
 * Forwards the result of one attention-list request to the activity. It passes the activity's page
 * as read at delivery time with both success and failure.
 */
package com.hi.cat.ui.relation;

import com.hi.xchat_core.user.bean.AttentionInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

class AttentionLoadCallback implements SingleObserver<List<AttentionInfo>> {
    final AttentionListActivity activity;
    AttentionLoadCallback(AttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(List<AttentionInfo> values) {
        activity.onAttentionListLoaded(values, activity.page);
    }

    @Override
    public void onError(Throwable e) {
        activity.onAttentionListFailed(e.getMessage(), activity.page);
    }
}
