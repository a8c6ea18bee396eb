/*
 * Runnable that sets up the hall chat room inside a home hall fragment. It reads the cached login
 * user's experience level, or -1 when there is no user or no level data. It initialises the chat
 * room fragment with the hall room id, then registers the host fragment as the init-user listener
 * when a message list panel exists.
 */
package com.hi.cat.home.fragment;

import com.hi.xchat_core.manager.HallChatRoomManage;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

class HallChatInitTask implements Runnable {

    final HomeHallFragment fragment;

    HallChatInitTask(HomeHallFragment homeHallFragment) {
        this.fragment = homeHallFragment;
    }

    @Override
    public void run() {
        int i;
        // The level falls back to -1 when there is no cached user or no level object.
        UserInfo loginInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
        if (loginInfo == null || loginInfo.getUserLevelVo() == null) {
            i = -1;
        } else {
            i = loginInfo.getUserLevelVo().experLevelSeq;
        }
        // The room id is passed as its decimal string, for example 1001 becomes "1001".
        this.fragment.chatRoomFragment.init(String.valueOf(HallChatRoomManage.getInstance().getHallRoomId()), 1, i);
        // The panel is checked after init, and the listener registration is skipped when the panel
        // is null.
        if (this.fragment.chatRoomFragment.messageListPanel != null) {
            this.fragment.chatRoomFragment.messageListPanel.addInitUserListener(this.fragment);
        }
    }
}
