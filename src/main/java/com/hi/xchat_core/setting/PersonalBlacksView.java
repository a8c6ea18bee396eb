/*
 * View callbacks for loading the blacklisted users and for removing one by user id, each with a
 * success and a failure path.
 */
package com.hi.xchat_core.setting;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

public interface PersonalBlacksView extends MvpView {

    void requestBlackMembersSuccess(List<UserInfo> blackMembers);
    void requestBlackMembersFail();

    void removeBlackMemberSuccess(long userId);

    void removeBlackMemberFail();

}
