/*
 * Shares a room inside the app under the fixed type pair 22 and 221. packData flattens the info
 * object into top-level keys, and parseData maps the whole payload back into an
 * InAppSharingRoomInfo with Gson, so the key names must match that class's fields.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hi.xchat_core.share.bean.InAppSharingRoomInfo;

public class InAppSharingRoomAttachment extends CustomAttachment {

    public InAppSharingRoomAttachment() {
        super(22, 221);
    }

    private InAppSharingRoomInfo info;
    private String uid;

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // info must be set before packing; JSON.toJSON turns the nested info into a JSON structure
        // rather than a string.
        data.put("info", JSON.toJSON(info.getInfo()));
        data.put("title", info.getTitle());
        data.put("avatar", info.getAvatar());
        data.put("actionName", info.getActionName());
        data.put("routerValue", info.getRouterValue());
        data.put("routerType", info.getRouterType());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        info = gson.fromJson(data.toJSONString(), InAppSharingRoomInfo.class);
    }
}
