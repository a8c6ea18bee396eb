/*
 * Describes a gift being sent: the gift details, the sender uid and an array of recipient uids.
 * packData writes "uid" and "gift", while parseData reads "uid", a "gift" object and a "to" array
 * of ids, each only when its key is present.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hi.xchat_core.gift.GiftInfo;

public class GiftSendAttachment extends CustomAttachment {

    private GiftInfo giftInfo;
    private long[] uids;
    private long uid;

    public GiftSendAttachment(int first, int second) {
        super(first, second);
    }

    public GiftInfo getGift() {
        return giftInfo;
    }

    public long[] getTo() {
        return uids;
    }

    public long getUid() {
        return uid;
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        Gson gson = new Gson();
        // Gson serialises giftInfo to a string, so the packed "gift" value is text rather than a
        // nested object.
        data.put("gift", gson.toJson(giftInfo));
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("uid")) {
            this.uid = data.getLong("uid");
        }

        if (data.containsKey("gift")) {
            this.giftInfo = JSON.parseObject(data.getJSONObject("gift").toJSONString(), GiftInfo.class);
        }

        if (data.containsKey("to")) {
            JSONArray tos = data.getJSONArray("to");
            // The array is sized from the JSON array, so an empty "to" gives a long[] of length 0,
            // and getLongValue turns a null entry into 0.
            long[] ids = new long[tos.size()];
            for (int i = 0; i < tos.size(); i++) {
                ids[i] = tos.getLongValue(i);
            }
            this.uids = ids;
        }
    }

    public void setGift(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setTo(long[] to) {
        this.uids = to;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
