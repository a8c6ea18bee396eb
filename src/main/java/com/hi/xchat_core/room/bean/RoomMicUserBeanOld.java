/*
 * Carries one mic user's id, nick, gender and avatar, with the JSON key uid mapped to userId.
 */
package com.hi.xchat_core.room.bean;

import com.google.gson.annotations.SerializedName;

public class RoomMicUserBeanOld {

    @SerializedName("uid")
    public String userId;

    public String nick;

    public int gender;

    public String avatar;
}
