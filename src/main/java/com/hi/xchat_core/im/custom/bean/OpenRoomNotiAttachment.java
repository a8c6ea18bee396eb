/*
 * Holds the user shown in an open-room notification. It is filled only by parsing, and packing
 * produces an empty object.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class OpenRoomNotiAttachment extends CustomAttachment {

    private long uid;
    private String nick;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Package-private, so only code in this package can create it.
     */
    OpenRoomNotiAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        return data;
    }

    /**
     * uid comes from the top level. nick and avatar are read at the top level first and then
     * replaced by the values inside userVo, so the userVo values win even when they are null.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        uid = jsonObject.getLong("uid");
        nick = jsonObject.getString("nick");
        avatar = jsonObject.getString("avatar");
        JSONObject data = jsonObject.getJSONObject("userVo");
        nick = data.getString("nick");
        avatar = data.getString("avatar");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
