/*
 * Shares a team inside the app under the fixed type pair 22 and 223. The whole info object goes
 * through Gson to JSON and back, so the payload keys are exactly the field names of
 * InAppSharingTeamInfo.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hi.xchat_core.share.bean.InAppSharingTeamInfo;

public class InAppSharingTeamAttachment extends CustomAttachment {

    public InAppSharingTeamAttachment() {
        super(22, 223);
    }

    private InAppSharingTeamInfo info;
    private String uid;

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        // Gson writes the text, and fastjson parses it into the JSONObject the base class expects.
        return JSON.parseObject(gson.toJson(info));
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        info = gson.fromJson(data.toJSONString(), InAppSharingTeamInfo.class);
    }
}
