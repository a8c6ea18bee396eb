/*
 * Runs a combined room and user search and turns the server's grouped result into list items for
 * the search view. searchRooms sends the keyword through ApiManage. On failure the error text is
 * shown as a toast; on success each group that has a list becomes one SearchMultiItem. Every
 * callback first checks that the view is still attached.
 */
package com.hi.xchat_core.search.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.home.bean.SearchMultiItem;
import com.hi.xchat_core.search.SearchResultBean;
import com.hi.xchat_core.search.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BaseMvpPresenter<ISearchView> {

    public SearchPresenter() {
    }

    /**
     * Starts an asynchronous search whose results arrive only through ISearchView callbacks, never
     * as a return value.
     */
    public void searchRooms(String keyWord) {
        ApiManage.roomAndUserSearch(keyWord, new ResultCallback<SearchResultBean>() {
            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().showToast(error);
                }
            }

            @Override
            public void onSuccess(SearchResultBean enterChatRoomResultBean) {
                if (getMvpView() != null) {
                    // showNoData is chosen only when all three groups are null. A group that
                    // exists with a null list just adds nothing, so a response with only a room
                    // group whose list is null gives searchSuccess an empty list.
                    if (enterChatRoomResultBean.searchUserInfo != null ||
                                    enterChatRoomResultBean.searchRoomBean != null || enterChatRoomResultBean.recommendSearchRoomBean != null) {
                        // Groups are added in the order users, rooms, recommended, so a response
                        // with rooms and recommendations but no users yields two items, type 1
                        // then type 3.
                        List<SearchMultiItem> list = new ArrayList<>();
                        // item types: 1 = rooms, 2 = users, 3 = recommended rooms
                        if (enterChatRoomResultBean.searchUserInfo != null && enterChatRoomResultBean.searchUserInfo.userList != null)
                            list.add(new SearchMultiItem(enterChatRoomResultBean.searchUserInfo.userList, 2));
                        if (enterChatRoomResultBean.searchRoomBean != null && enterChatRoomResultBean.searchRoomBean.roomList != null)
                            list.add(new SearchMultiItem(enterChatRoomResultBean.searchRoomBean.roomList, 1));
                        if (enterChatRoomResultBean.recommendSearchRoomBean != null && enterChatRoomResultBean.recommendSearchRoomBean.roomList != null)
                            list.add(new SearchMultiItem(enterChatRoomResultBean.recommendSearchRoomBean.roomList, 3));
                        getMvpView().searchSuccess(list);
                    } else {
                        getMvpView().showNoData();
                    }

                }
            }
        });
    }

}
