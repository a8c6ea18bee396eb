package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.j;
import com.hi.xchat_core.share.bean.InAppSharingTeamInfo;

public class InAppSharingTeamAttachment extends CustomAttachment {

    /**
     * Fixed type pair 22 and 223 shares the first value with the room share.
     */
    public InAppSharingTeamAttachment() {
        super(22, 223);
    }

    private InAppSharingTeamInfo info;
    private String uid;

    @Override
    protected JSONObject packData() {
        j gson = new j();
        // The payload is exactly Gson's view of info, so parseData can read the same shape back.
        return JSON.parseObject(gson.a(info));
    }

    @Override
    protected void parseData(JSONObject data) {
        j gson = new j();
        info = gson.a(data.toJSONString(), InAppSharingTeamInfo.class);
    }
}
