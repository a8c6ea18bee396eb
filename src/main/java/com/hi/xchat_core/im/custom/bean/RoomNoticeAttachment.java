/*
 * A room notice with type and action codes, the acting uid and a list of RoomMessageInfo segments.
 * It is packed and parsed under the same flat keys: msg, type, uid and action.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.hi.xchat_core.bean.RoomMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class RoomNoticeAttachment extends CustomAttachment{

    @SerializedName("msg")
    public List<RoomMessageInfo> msgList;
    public int type,action;
    public long uid;

    public RoomNoticeAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msgList);
        data.put("type", type);
        data.put("uid", uid);
        data.put("action",action);
        return data;
    }

    /**
     * msgList changes only when msg is present, and is bound by Gson through a TypeToken for the
     * generic list. type, uid and action are unboxed from boxed getters into primitives, so all
     * three keys are expected whenever the object is non-null.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.containsKey("msg")) {
                Type type = new TypeToken<List<RoomMessageInfo>>() {
                }.getType();
                msgList = new Gson().fromJson(jsonObject.getJSONArray("msg").toJSONString(), type);
            }
            type = jsonObject.getInteger("type");
            uid = jsonObject.getLong("uid");
            action = jsonObject.getInteger("action");
        }
    }
}
