/*
 * Carries a single string key in both directions: packData writes it under "key" and parseData
 * reads it back. When the payload is null the read is skipped and the key keeps its value.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 通过http通知云信推送推荐信推送的自定义消息，最好不要用于前端显示
 */
public class HttpNoticeAttachment extends CustomAttachment {
    public HttpNoticeAttachment(int first, int second) {
        super(first, second);
    }

    public String key;

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("key", key);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            this.key = data.getString("key");
        }
    }
}
