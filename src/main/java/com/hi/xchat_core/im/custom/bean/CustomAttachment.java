/*
 * Base attachment that writes a type triple and a subclass-supplied data object to JSON and reads
 * them back. toJson writes first, second, third and whatever packData returns. setData reverses
 * this, overwriting the type fields and calling parseData only when a data object exists.
 * Subclasses override just packData and parseData.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件：first/second 是消息类型，data 是各子类自己的内容。
 * 发出的 JSON 为 {"first":..,"second":..,"third":..,"data":{..}}，setData 读回同样的 JSON。
 */
public class CustomAttachment implements MsgAttachment {
    protected int first;
    protected int second;
    protected int third;

    public CustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * When the two-argument constructor is used, third stays 0.
     */
    public CustomAttachment(int first, int second, int third) {
        this(first, second);
        this.third = third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    /**
     * 用整条附件 JSON 重新填充：类型取自 first/second/third，内容交给 parseData
     */
    public void setData(JSONObject json) {
        if (json == null) {
            return;
        }
        // getIntValue gives 0 for a missing key, so absent fields reset the type to 0 rather than
        // keeping the constructor values.
        first = json.getIntValue("first");
        second = json.getIntValue("second");
        third = json.getIntValue("third");
        JSONObject data = json.getJSONObject("data");
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("first", first);
        json.put("second", second);
        json.put("third", third);
        // The base packData returns null, and fastjson leaves null values out by default, so a
        // plain attachment sends no data key.
        json.put("data", packData());
        return json.toJSONString();
    }

    protected JSONObject packData() {
        return null;
    }

    protected void parseData(JSONObject data) {
    }
}
