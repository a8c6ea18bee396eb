/*
 * Incoming-only notice that one user followed another into a room, parsed from uid and followUid.
 * Packing returns null rather than an object.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class RoomFollowInAttachment extends CustomAttachment{

    public long uid;
    public long followUid;

    public RoomFollowInAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        uid = jsonObject.getLong("uid");
        followUid = jsonObject.getLong("followUid");
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
