/*
 * A general-purpose IM message with a uid and a list of RoomMessageInfo segments, written and read
 * under the msg and uid keys.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.hi.xchat_core.bean.RoomMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 统一功能IM消息
 */
public class UnifiedAttachment extends CustomAttachment{

    @SerializedName("msg")
    public List<RoomMessageInfo> msgList;
    public long uid;

    public UnifiedAttachment(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msgList);
        data.put("uid", uid);
        return data;
    }

    /**
     * msgList is replaced only when msg is present, and is bound by Gson through a TypeToken. uid
     * is read on every non-null parse and unboxed from getLong, so that key is expected.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.containsKey("msg")) {
                Type type = new TypeToken<List<RoomMessageInfo>>() {}.getType();
                msgList = new Gson().fromJson(jsonObject.getJSONArray("msg").toJSONString(), type);
            }
            uid = jsonObject.getLong("uid");
        }
    }
}
