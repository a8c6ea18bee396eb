// Stand-in for the NetEase IM UI kit (not served): the name a chat's title shows: the user's IM name, else the account.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {
    /**
     * This stub ignores sessionType, unlike the kit, which gives teams their team name.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(id);
        return info == null || info.getName() == null ? id : info.getName();
    }
}
