/*
 * Carries a lucky-gift result made of a gold amount, a factor and a user id, with a three-part
 * type passed to the base class. packData writes all three keys, and parseData reads back only
 * those present, so the two match key for key.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class GiftLuckAttachment extends CustomAttachment {
    private int goldNum;
    private int factor;
    private long uid;

    public GiftLuckAttachment(int first, int second, int third) {
        super(first, second, third);
    }

    public int getFactor() {
        return factor;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("goldNum", goldNum);
        data.put("factor", factor);
        data.put("uid", uid);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("goldNum")) {
            // getIntValue returns a primitive, so a present key holding null gives 0 instead of an
            // exception; uid goes through getLong, which returns a boxed value.
            this.goldNum = data.getIntValue("goldNum");
        }
        if (data.containsKey("factor")) {
            this.factor = data.getIntValue("factor");
        }
        if (data.containsKey("uid")) {
            this.uid = data.getLong("uid");
        }
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
