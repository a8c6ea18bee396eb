/*
 * Carries a room box-opening prize: who won it, in which room, the prize name and count, the box
 * name and the gift details. Parsing reads all of these from one flat JSON object. Packing nests
 * only prizeName inside a data object next to uid, so the packed and parsed shapes differ.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.cat.utils.StringUtils2;
import com.hi.xchat_core.gift.GiftInfo;

@SuppressWarnings("all")
public class RoomBoxPrizeAttachment extends CustomAttachment {

    private long uid;
    private String prizeName;
    private String nick;
    private long roomUid;
    private int prizeNum;
    private String avatar, openBoxName;
    private GiftInfo gift;

    public RoomBoxPrizeAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public String getNick() {
        return nick;
    }

    public String getOpenBoxName() {
        return openBoxName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Output shape is {uid, data: {prizeName}}. No other field is packed.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // When StringUtils2 reports prizeName empty, the placeholder 未知 is written back to the
        // field. Packing therefore also changes this object's own state.
        if (StringUtils2.isEmpty(prizeName)) {
            prizeName = "未知";
        }
        data.put("prizeName", prizeName);
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("data", data);
        return object;
    }

    /**
     * Reads every value from the top level of the object, unlike the nested form that packData
     * writes.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        uid = jsonObject.getLong("uid");
        prizeName = jsonObject.getString("prizeName");
        nick = jsonObject.getString("nick");
        roomUid = jsonObject.getLong("roomUid");
        prizeNum = jsonObject.getInteger("prizeNum");
        avatar = jsonObject.getString("avatar");
        openBoxName = jsonObject.getString("openBoxName");
        // The gift sub-object is turned back into text and rebound by fastjson as a GiftInfo.
        gift = com.alibaba.fastjson.JSON.parseObject(jsonObject.getJSONObject("gift").toJSONString(), GiftInfo.class);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGift(GiftInfo gift) {
        this.gift = gift;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpenBoxName(String openBoxName) {
        this.openBoxName = openBoxName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Leaves out avatar, openBoxName and gift.
     */
    @Override
    public String toString() {
        return "RoomBoxPrizeAttachment{" +
                "uid=" + uid +
                ", prizeName='" + prizeName + '\'' +
                ", nick='" + nick + '\'' +
                ", roomUid=" + roomUid +
                ", prizeNum=" + prizeNum +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
