package com.hi.xchat_core.bean;

import com.hi.xchat_core.room.bean.MicUserInfoBean;

import java.util.List;

/**
 * One mic seat of the room: the seat state and the user sitting on it (null when empty).
 */
public class RoomQueueInfo {
    public RoomMicInfo mRoomMicInfo;
    public MicUserInfoBean userInfoBean;
    public List<String> hatGiftList;
    /**
     * isMan is true only for 1; any other value, including the default 0, is not male.
     */
    public int gender;
    /**
     * PK rooms: 1 or 2 for the team of the seat.
     */
    private int pkRoomTeamType;

    /**
     * userInfoBean stays null here, so a new seat starts empty.
     */
    public RoomQueueInfo(RoomMicInfo roomMicInfo) {
        this.mRoomMicInfo = roomMicInfo;
    }

    public boolean isMan() {
        return gender == 1;
    }

    public int getPkRoomTeamType() {
        return pkRoomTeamType;
    }

    public void setPkRoomTeamType(int pkRoomTeamType) {
        this.pkRoomTeamType = pkRoomTeamType;
    }
}
