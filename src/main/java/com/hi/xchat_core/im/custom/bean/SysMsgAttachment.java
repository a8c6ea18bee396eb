/*
 * System message with its first code fixed at 23. Its PapaSysMsgInfo is converted between Gson and
 * fastjson by passing through JSON text in both directions.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hi.xchat_core.msg.sys.PapaSysMsgInfo;

public class SysMsgAttachment extends CustomAttachment {

    private PapaSysMsgInfo papaSysMsgInfo;

    public SysMsgAttachment(int second) {
        super(23, second);
    }

    /**
     * Gson writes the bean to text, and fastjson then parses that text into the JSONObject
     * returned here.
     */
    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String json = gson.toJson(papaSysMsgInfo);
        return JSON.parseObject(json);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        Gson gson = new Gson();
        papaSysMsgInfo = gson.fromJson(jsonObject.toJSONString(), PapaSysMsgInfo.class);
    }

}
