/*
 * Carries a broadcast notice for display. It links a sender and a target through an action, a
 * count, a level, a room id, a full URL and a gift. packData writes every field under its own key,
 * with the gift as a Gson string. parseData reads the same keys back and decodes that string with
 * Gson, so the two methods form a round trip.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hi.xchat_core.gift.GiftInfo;

/**
 * 引入一个只用于显示不用于其他类型消息转化的广播类型消息
 */

public class GlobalNoticeAttachment extends CustomAttachment {


    /**
     * Reached through getRoomId and setRoomId, but packed and parsed under the key "roomUid".
     */
    private long roomUid;
    private String msg;
    private String fromNick;
    private String fromAvatar;
    private String targetNick;
    private String targetAvatar;
    private String action;
    private String fullUrl;
    /**
     * The count is kept as text, so both directions move it as a string and never parse it as a
     * number.
     */
    private String num;
    private int level;
    private GiftInfo gift;

    public GlobalNoticeAttachment(int first, int second, int third) {
        super(first, second, third);
    }

    public String getAction() {
        return action;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getNum() {
        return num;
    }

    public long getRoomId() {
        return roomUid;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getTargetNick() {
        return targetNick;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        data.put("fromNick", fromNick);
        data.put("fromAvatar", fromAvatar);
        data.put("targetNick", targetNick);
        data.put("targetAvatar", targetAvatar);
        data.put("action", action);
        data.put("num", num);
        data.put("level", level);
        data.put("roomUid", roomUid);
        data.put("fullUrl", fullUrl);
        Gson gson = new Gson();
        // Gson writes a null gift as the text "null", which fromJson later turns back into null.
        data.put("gift", gson.toJson(gift));
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // No key is checked first: a missing string key gives null, while a missing "level" or
        // "roomUid" fails when the boxed result is unboxed into its primitive field.
        msg = data.getString("msg");
        fromNick = data.getString("fromNick");
        fromAvatar = data.getString("fromAvatar");
        targetNick = data.getString("targetNick");
        targetAvatar = data.getString("targetAvatar");
        action = data.getString("action");
        num = data.getString("num");
        fullUrl = data.getString("fullUrl");
        level = data.getInteger("level");
        roomUid = data.getLong("roomUid");
        Gson gson = new Gson();
        // The gift arrives as the string written by packData, so getString hands it to Gson to
        // rebuild a GiftInfo; a missing string gives a null gift.
        gift = gson.fromJson(data.getString("gift"), GiftInfo.class);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setGift(GiftInfo gift) {
        this.gift = gift;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRoomId(long roomId) {
        this.roomUid = roomId;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    @Override
    public String toString() {
        // Lists the text fields, the room id and the base-class first and second values; level and
        // gift are left out.
        return "RoomBoxPrizeAttachment{" +
                "msg=" + msg +
                ", fromNick='" + fromNick +
                ", fromAvatar='" + fromAvatar +
                ", targetNick='" + targetNick +
                ", targetAvatar='" + targetAvatar +
                ", action='" + action +
                ", roomUid='" + roomUid +
                ", fullUrl='" + fullUrl +
                ", num='" + num +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
