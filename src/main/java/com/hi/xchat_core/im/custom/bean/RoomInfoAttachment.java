/*
 * Wraps a RoomInfo and sends it under the roomInfo key. Parsing is left to the base class.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.hi.xchat_core.room.bean.RoomInfo;

public class RoomInfoAttachment extends CustomAttachment {

    public RoomInfo roomInfo;

    public RoomInfoAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("roomInfo", roomInfo);
        return data;
    }

}
