/*
 * Attachment holding effect, nick, uid and msg: packData writes the first three, while parseData
 * reads all four.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class CarAttachment extends CustomAttachment {
    public int mSecond;
    public String effect;
    public String msg;
    public String nick;
    public long uid;

    public CarAttachment(int first, int second) {
        super(first, second);
        // Keeps second in a public field as well as passing it to the base class.
        mSecond = second;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("effect", effect);
        data.put("nick", nick);
        data.put("uid", uid);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Base parsing runs first, before this class reads its own keys.
        super.parseData(data);
        if (data == null) {
            return;
        }
        // Each key is read only if present, so a missing one leaves the field as it was; for
        // example, uid stays 0 on a fresh instance.
        if (data.containsKey("msg")) {
            this.msg = data.getString("msg");
        }
        if (data.containsKey("nick")) {
            this.nick = data.getString("nick");
        }
        if (data.containsKey("uid")) {
            this.uid = data.getLong("uid");
        }
        if (data.containsKey("effect"))
            this.effect = data.getString("effect");

    }
}
