/*
 * A room tip that names an actor and a target user. Packing and parsing both use a nested shape:
 * uid at the top level, with nick, targetUid and targetNick inside a data object.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.hi.cat.utils.StringUtils2;

@SuppressWarnings("all")
public class RoomTipAttachment extends CustomAttachment {

    private long uid, targetUid;
    private String nick, targetNick;

    public RoomTipAttachment(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return nick;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nick", nick);
        data.put("targetUid", targetUid);
        // When StringUtils2 reports targetNick empty, the placeholder 某某 is stored in the field
        // and sent. Packing therefore also updates this object.
        if (StringUtils2.isEmpty(targetNick)) {
            targetNick = "某某";
        }
        data.put("targetNick", targetNick);
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("data", data);
        return object;
    }

    /**
     * targetUid uses getLongValue, which yields 0 when the key is absent. The top-level uid comes
     * from getLong and is unboxed, so uid must be present.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        this.uid = jsonObject.getLong("uid");
        JSONObject data = jsonObject.getJSONObject("data");
        this.nick = data.getString("nick");
        this.targetUid = data.getLongValue("targetUid");
        this.targetNick = data.getString("targetNick");
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
