/*
 * Public-field holder pairing a recommended companion user with the room they are in, with the
 * score kept as text.
 */
package com.hi.xchat_core.home.bean;

import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.UserInfo;

/**
 * 陪玩推荐
 */
public class HomePlayWithRecommendBean {
    public UserInfo userInfo;
    /**
     * 用户所在的房间，不在房间时为 null
     */
    public RoomInfo roomInfo;
    /**
     * 心动值
     */
    public String score;
}
