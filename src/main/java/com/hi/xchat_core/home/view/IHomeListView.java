/*
 * View callbacks in three success and failure pairs: first load, next page and refresh. Successes
 * carry HomeRoom lists, and failures carry no detail.
 */
package com.hi.xchat_core.home.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.home.bean.HomeRoom;

import java.util.List;

public interface IHomeListView extends MvpView {
    void loadFirstSuccess(List<HomeRoom> roomInfo);

    void loadFirstFail();

    void loadMoreSuccess(List<HomeRoom> roomInfo);

    void loadMoreFail();

    void refreshSuccess(List<HomeRoom> roomInfo);

    void refreshFail();
}
