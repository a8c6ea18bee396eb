package com.hi.xchat_core.bean.response;

import com.hi.xchat_core.user.bean.UserInfo;

/**
 * One mic seat as the server reports it; user is null for an empty seat. posState 1 = locked,
 * micState 1 = mic closed.
 */
public class GetMicsResponse {
    public UserInfo user;
    /**
     * position, posState and micState match the fields of RoomMicInfo.
     */
    public int position;
    public int posState;
    public int micState;
}
