package com.hi.xchat_core.bean.response;

import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

/**
 * One page of a room's black list.
 */
public class RoomBlackResponse {
    /**
     * One entry per blocked user on this page.
     */
    public List<UserInfo> list;
}
