/*
 * Incoming-only notice that a user was removed from a room, parsed from uid and roomId. Packing
 * returns null rather than a JSON object.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class RoomKickoutAttachment extends CustomAttachment{

    public long uid;
    public long roomId;

    public RoomKickoutAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        uid = jsonObject.getLong("uid");
        roomId = jsonObject.getLong("roomId");
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
