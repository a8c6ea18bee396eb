/*
 * Fetches the current user's prize records page by page, using the page and pageSize fields of the
 * BaseListViewModel base. Callers chain setLoadMore, bindLifecycle and doFinally, then call
 * request, which runs loadData through the bound lifecycle transformer.
 */
package com.hi.cat.avroom.treasurebox;

import com.hi.cat.base.BaseListViewModel;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.online.rapworld.databinding.FragmentRecyclerViewBindNoBgBinding;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Action;

/**
 * The current user's prize records, newest first, page by page; set up a request with the setters,
 * then send it with request().
 */
class PrizeRecordLoader extends BaseListViewModel<FragmentRecyclerViewBindNoBgBinding, PrizeInfo> {
    private boolean loadMore;
    private LifecycleTransformer<List<PrizeInfo>> lifecycle;
    /**
     * The default is a no-op, so request can pass it to doFinally even when no action was set.
     */
    private Action finallyAction = () -> {
    };

    PrizeRecordLoader(FragmentRecyclerViewBindNoBgBinding binding, String sortType, int type) {
        super(binding);
    }

    PrizeRecordLoader setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        return this;
    }

    PrizeRecordLoader bindLifecycle(LifecycleTransformer<List<PrizeInfo>> lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    PrizeRecordLoader doFinally(Action action) {
        this.finallyAction = action;
        return this;
    }

    void request() {
        loadData(loadMore).compose(lifecycle).doFinally(finallyAction).subscribe(list -> {
        }, throwable -> {
        });
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> requestData() {
        // The user id is sent to the API as a decimal string, together with the base class's
        // current page and page size.
        return ApiHolder.getApi().getPrizeRecord(String.valueOf(UserUtils.getUserUid()), page, pageSize);
    }
}
