/*
 * Holds the details of a received decoration prop: its id, name and category, plus a sender nick
 * and a text. Only parseData fills these fields; packData sends an empty object, so the data
 * travels inbound only.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class DecorationReceivedAttachment extends CustomAttachment {

    public long propId;
    public String propName;
    public int classify;
    public String nick;
    public String msg;

    public DecorationReceivedAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * A classify of 1 marks the prop as a car; any other value gives false, including the default
     * 0 when the key was missing.
     */
    public boolean isCar() {
        return classify == 1;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Each key is copied only when present, so a field missing from the payload keeps its
        // previous or default value.
        if (data != null) {
            if (data.containsKey("propId")) {
                this.propId = data.getLong("propId");
            }
            if (data.containsKey("propName")) {
                this.propName = data.getString("propName");
            }
            if (data.containsKey("classify")) {
                this.classify = data.getInteger("classify");
            }
            if (data.containsKey("nick")) {
                this.nick = data.getString("nick");
            }
            if (data.containsKey("msg")) {
                this.msg = data.getString("msg");
            }

        }
    }
}
