/*
 * Attachment carrying a RoomMessageInfo list with type, uid and action values, written through
 * fastjson and read back with Gson for the list.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.hi.xchat_core.bean.RoomMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class CharmValueAttachment extends CustomAttachment {
    /**
     * Ties this list to the msg key when Gson handles the whole object.
     */
    @SerializedName("msg")
    public List<RoomMessageInfo> msgList;
    public int type;
    public long uid;
    public int action;


    public CharmValueAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msgList);
        data.put("type", type);
        data.put("uid", uid);
        data.put("action", action);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) return;
        if (data.containsKey("msg")) {
            // The fastjson array is turned back into text and parsed by Gson with a TypeToken, so
            // elements come back as RoomMessageInfo rather than maps.
            Type listType = new TypeToken<List<RoomMessageInfo>>() {
            }.getType();
            msgList = new Gson().fromJson(data.getJSONArray("msg").toJSONString(), listType);
        }
        // These keys have no presence check, and the boxed values are unboxed into primitives, so
        // a missing key fails with a NullPointerException.
        this.type = data.getInteger("type");
        this.uid = data.getLong("uid");
        this.action = data.getInteger("action");
    }
}
