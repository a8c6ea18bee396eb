/*
 * Carries a decoration message with a numeric id and an optional text. packData writes only the
 * id, while parseData lets the base class handle the payload first and then reads both keys,
 * leaving a field unchanged when its key is absent.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class DecorationAttachment extends CustomAttachment {

    public long id;
    public String msg;

    public DecorationAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            if (data.containsKey("id")) {
                // getLong returns a boxed Long, so a present "id" holding null fails when unboxed
                // into the primitive field.
                this.id = data.getLong("id");
            }
            if (data.containsKey("msg")) {
                this.msg = data.getString("msg");
            }

        }
    }
}
