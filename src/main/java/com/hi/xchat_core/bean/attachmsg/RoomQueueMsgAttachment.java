package com.hi.xchat_core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;

/**
 * Mic queue message (first 8): invite up (81), kick down (82) and the like. uid is the target
 * user; handleNick is who acted, targetNick who was acted on.
 */
public class RoomQueueMsgAttachment extends CustomAttachment {
    public String uid;
    public int micPosition;
    public String targetNick;
    public String handleNick;

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // These keys must match parseData so a packed message reads back with the same fields.
        data.put("uid", uid);
        data.put("micPosition", micPosition);
        data.put("targetNick", targetNick);
        data.put("handleNick", handleNick);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null data leaves every field at its default: null strings and micPosition 0.
        if (data != null) {
            uid = data.getString("uid");
            // getIntValue gives 0 for a missing key, the same as seat position 0.
            micPosition = data.getIntValue("micPosition");
            targetNick = data.getString("targetNick");
            handleNick = data.getString("handleNick");
        }
    }
}
