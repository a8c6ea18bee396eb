/*
 * Gift attachment whose data holds the sender uid and a GiftReceiveInfo converted to a JSON tree.
 * parseData maps both back, so a round trip through toJson and setData restores them.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.xchat_core.gift.GiftReceiveInfo;

/**
 * 私聊送礼消息 (3, 31)
 */
public class GiftAttachment extends CustomAttachment {
    private String uid;
    private GiftReceiveInfo giftReceiveInfo;

    public GiftAttachment(int first, int second) {
        super(first, second);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public void setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        // JSON.toJSON turns the bean into a JSON structure, so it nests as an object rather than
        // as a quoted string.
        data.put("giftReceiveInfo", JSON.toJSON(giftReceiveInfo));
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString("uid");
        // getObject converts the nested object back into a GiftReceiveInfo; a missing key gives
        // null.
        giftReceiveInfo = data.getObject("giftReceiveInfo", GiftReceiveInfo.class);
    }
}
