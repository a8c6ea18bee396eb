/*
 * Charm value for one mic position, with that user's name and avatar.
 */
package com.hi.xchat_core.room.bean;

public class CharmValueByRoomListBean {

    public String avatarUrl;
    public String charmValue;
    public int micPosition;
    public String micUserName;

}
