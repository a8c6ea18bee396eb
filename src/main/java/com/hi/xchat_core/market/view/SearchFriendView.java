/*
 * Reports user lists, tagged with load type, item count and whether they came from a search, and
 * the outcome of gifting a decoration to a chosen user.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

/**
 * 搜索好友，送礼给好友
 */
public interface SearchFriendView extends MvpView {

    void getListSuccess(int loadType, List<UserInfo> userInfos, int itemCount, boolean isSearch);

    void getListFail(int loadType, boolean isSearch);

    void sendDecorationSuccess(UserInfo targetUserInfo);

    void sendDecorationFail(int statusCode, String message);
}
