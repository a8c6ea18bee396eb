/*
 * Loads one page of rooms for a category and sends the result to the view method that matches the
 * request type: first load, refresh or load more, each with its own success and failure callback.
 * Results that arrive after the view has detached are dropped.
 */
package com.hi.xchat_core.home.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.view.IHomeListView;

import java.util.List;

/**
 * 首页分类房间列表
 */
public class HomeListPresenter extends BaseMvpPresenter<IHomeListView> {
    /**
     * The same page size goes with every request; the page number comes from the caller.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * type：1 首次加载，2 刷新，3 加载更多
     */
    public void getData(int type, String categoryId, int page) {
        // type is captured by the callback, so each response reaches the branch for the call that
        // started it.
        ApiManage.requestCategoryRooms(categoryId, page, PAGE_SIZE, new ResultCallback<List<HomeRoom>>() {
            @Override
            public void onSuccess(List<HomeRoom> data) {
                IHomeListView view = getMvpView();
                if (view == null) {
                    return;
                }
                if (type == 1) {
                    view.loadFirstSuccess(data);
                } else if (type == 2) {
                    view.refreshSuccess(data);
                } else {
                    // Any type other than 1 or 2 is treated as load more, on success and failure
                    // alike.
                    view.loadMoreSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                IHomeListView view = getMvpView();
                if (view == null) {
                    return;
                }
                if (type == 1) {
                    view.loadFirstFail();
                } else if (type == 2) {
                    view.refreshFail();
                } else {
                    view.loadMoreFail();
                }
            }
        });
    }
}
