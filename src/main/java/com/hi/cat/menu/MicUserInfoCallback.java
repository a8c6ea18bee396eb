package com.hi.cat.menu;

import com.hi.xchat_core.room.bean.MicUserInfoBean;

/**
 * Asks the room to open the gift panel for a user picked from a menu.
 */
public interface MicUserInfoCallback {

    /**
     * buildMenuItems fills only userId and nickName.
     */
    void onMicUserInfo(MicUserInfoBean userInfo);
}
