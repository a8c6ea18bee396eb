/*
 * Message page of the hall panel. It puts a recent-contacts list into its container when the views
 * are set up and reloads that list whenever the current user's info is updated. Visibility changes
 * are left unhandled.
 */
package com.hi.cat.hall;

import com.hi.cat.base.BaseFragment;
import com.hi.cat.ui.im.recent.RecentContactsFragment;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.online.rapworld.R;

/**
 * Describe:消息fragment
 */
public class MsgChatFragment extends BaseFragment {

    private RecentContactsFragment recentFragment;

    public static MsgChatFragment newInstance() {
        return new MsgChatFragment();
    }

    @Override
    public void setupViews() {
        recentFragment = RecentContactsFragment.newInstance(2);
        // commitAllowingStateLoss lets the replace go through even after the host state is saved.
        // The cost is that the transaction may be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.hall_recent_container, recentFragment).commitAllowingStateLoss();
    }

    //更新用户信息
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Depends on setupViews having run first, since recentFragment is only assigned there.
        recentFragment.loadRecentContacts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_chat;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
