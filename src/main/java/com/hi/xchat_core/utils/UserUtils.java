/*
 * Shortcut accessors for the logged-in user's cached info and uid, taken from registered core
 * services, and for the uid held by the current room info.
 */
package com.hi.xchat_core.utils;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

public class UserUtils {

    public static UserInfo getUserInfo() {
        return CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
    }

    public static long getUserUid() {
        return CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
    }

    public static long getCurrentRoomUid() {
        // Returns 0 when no room info is set, so callers must treat 0 as "no current room".
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return 0;
        }
        return AvRoomDataManager.get().mCurrentRoomInfo.getUid();
    }
}
