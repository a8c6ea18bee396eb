/*
 * Attachment carrying one BoxLuckBean, written out as nested JSON text and read back from the
 * received object.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.cat.utils.JsonUtils;
import com.hi.xchat_core.room.bean.BoxLuckBean;

public class BoxLuckAttachment extends CustomAttachment {

    public BoxLuckBean bean=null;

    public BoxLuckAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The bean becomes a JSON string under data; a null bean gives an empty string, not an
        // absent key.
        data.put("data", bean == null ? "" : JSON.toJSONString(bean));
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        // The whole received object, not its data key, is converted back to a BoxLuckBean through
        // its string form.
        String dataStr = data.toString();
        this.bean = JsonUtils.fromJson(dataStr,BoxLuckBean.class);
    }

}
