package com.hi.xchat_core.bean.response;

/**
 * Charm value of one user in a room, with the crown picture earned by it.
 */
public class RoomCharmResponse {
    public long uid;
    /**
     * uid ties this entry to a room member; charisma is its charm.
     */
    public int charisma;
    public String crownUrl;
}
