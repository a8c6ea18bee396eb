package com.hi.cat.ui.im.avtivity;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

/**
 * Results of reading, adding and removing entries of the current user's black list.
 */
public interface BlackListView extends MvpView {

    void showBlackList(List<UserInfo> blackList);

    void onBlackListError(String error);

    /**
     * false covers both a server refusal and a failed request.
     */
    void onAddResult(boolean success);

    void onRemoveResult(boolean success);
}
