/*
 * A room chat message with the sender's nick, avatar, gender, uid and experUrl, plus a list of
 * RoomMessageInfo segments. Packing and parsing use the same flat keys.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.hi.xchat_core.bean.RoomMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class RoomChatMsgAttachment extends CustomAttachment {

    /**
     * The SerializedName only affects Gson. The code here reads and writes this list under the msg
     * key directly.
     */
    @SerializedName("msg")
    public List<RoomMessageInfo> msgList;

    public String nick, avatar, experUrl;
    public long uid;
    public int gender;


    public RoomChatMsgAttachment(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nick", nick);
        data.put("avatar", avatar);
        data.put("gender", gender);
        data.put("experUrl", experUrl);
        data.put("msg", msgList);
        data.put("uid", uid);
        return data;
    }

    /**
     * The string fields become null and gender becomes 0 when their keys are missing. msgList is
     * replaced only when msg is present.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            experUrl =jsonObject.getString("experUrl");
            nick = jsonObject.getString("nick");
            avatar = jsonObject.getString("avatar");
            gender = jsonObject.getIntValue("gender");
            if (jsonObject.containsKey("msg")) {
                // The msg array is converted to text and bound by Gson. The TypeToken keeps
                // RoomMessageInfo as the element type despite erasure.
                Type type = new TypeToken<List<RoomMessageInfo>>() {
                }.getType();
                msgList = new Gson().fromJson(jsonObject.getJSONArray("msg").toJSONString(), type);
            }
            uid = jsonObject.getLong("uid");
        }
    }


}
