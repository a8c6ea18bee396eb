/*
 * Holds a set of noble entitlement switches together with the open and renew amounts and their
 * rewards. Each switch is kept as a byte and exposed through an is-getter that reports true for
 * values of 1 or more, so 0 and negative bytes both read as off. The id, name and int amounts are
 * plain values with no checks, left at Java's zero and null until set.
 */
package com.hi.xchat_core.noble;

import java.io.Serializable;

public class NobleRight implements Serializable {

    private int id;
    private String name;

    /**
     * Flag field, like the other byte fields below it. Any value from 1 to 127 means granted, and
     * 0 or any negative value means not granted, so setRecomRoom((byte) 2) still makes isRecomRoom
     * return true.
     */
    private byte recomRoom;//大厅推荐
    /**
     * Here this is an on/off flag, unlike NobleInfo.goodNum, which is an int value read from the
     * goodNum JSON key.
     */
    private byte goodNum;//靓号折扣
    private byte nobleGift;//贵族礼物
    private byte userMedal;//是否有徽章
    private byte roomMedal;//是否有房间圆形头像显示徽章
    private byte screenMedal;//弹幕消息中有徽章显示
    private byte specialService;//身份标识客服服务
    private byte spacialFace;//专有表情
    private byte chatBubble;//聊天气泡
    private byte micDecorate;//麦位装饰
    private byte openEffect;//推出进场特效
    private byte enterNotice;//进出房间提醒
    private byte userPage;//个人页面特效
    private byte roomBackground;//房间背景墙上传
    private byte openNotice;//开启房间公告
    private byte prevent;//禁止被禁麦
    private byte micHalo;//麦上光环
    private byte enterHide;//进场隐身
    private byte rankHide;//排行隐藏
    /**
     * The amounts are ints with no range check, so negative or zero values pass through unchanged.
     */
    private int openGold;//开通贵族所需皮炫值


    private int renewGold;//续费所需要皮炫值


    private int openReturn;//开通奖励

    private int renewReturn;//续费奖励

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOpenGold() {
        return openGold;
    }

    public int getOpenReturn() {
        return openReturn;
    }

    public int getRenewGold() {
        return renewGold;
    }

    public int getRenewReturn() {
        return renewReturn;
    }

    public boolean isChatBubble() {
        // Uses >= 1, which equals NobleInfo's > 0 test for whole numbers, so both classes agree on
        // what counts as enabled.
        return chatBubble >= 1;
    }

    public boolean isEnterHide() {
        return enterHide >= 1;
    }

    public boolean isEnterNotice() {
        return enterNotice >= 1;
    }

    public boolean isGoodNum() {
        return goodNum >= 1;
    }

    public boolean isMicDecorate() {
        return micDecorate >= 1;
    }

    public boolean isMicHalo() {
        return micHalo >= 1;
    }

    public boolean isNobleGift() {
        return nobleGift >= 1;
    }

    public boolean isOpenEffect() {
        return openEffect >= 1;
    }

    public boolean isOpenNotice() {
        return openNotice >= 1;
    }

    public boolean isPrevent() {
        return prevent >= 1;
    }

    public boolean isRankHide() {
        return rankHide >= 1;
    }

    public boolean isRecomRoom() {
        return recomRoom >= 1;
    }

    public boolean isRoomBackground() {
        return roomBackground >= 1;
    }

    public boolean isRoomMedal() {
        return roomMedal >= 1;
    }

    public boolean isScreenMedal() {
        return screenMedal >= 1;
    }

    public boolean isSpacialFace() {
        return spacialFace >= 1;
    }

    public boolean isSpecialService() {
        return specialService >= 1;
    }

    public boolean isUserMedal() {
        return userMedal >= 1;
    }

    public boolean isUserPage() {
        return userPage >= 1;
    }

    /**
     * The setters store raw bytes without normalizing them. Passing 5 keeps 5, and the matching
     * getter still returns true.
     */
    public void setChatBubble(byte chatBubble) {
        this.chatBubble = chatBubble;
    }

    public void setEnterHide(byte enterHide) {
        this.enterHide = enterHide;
    }

    public void setEnterNotice(byte enterNotice) {
        this.enterNotice = enterNotice;
    }

    public void setGoodNum(byte goodNum) {
        this.goodNum = goodNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMicDecorate(byte micDecorate) {
        this.micDecorate = micDecorate;
    }

    public void setMicHalo(byte micHalo) {
        this.micHalo = micHalo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNobleGift(byte nobleGift) {
        this.nobleGift = nobleGift;
    }

    public void setOpenEffect(byte openEffect) {
        this.openEffect = openEffect;
    }

    public void setOpenGold(int openGold) {
        this.openGold = openGold;
    }

    public void setOpenNotice(byte openNotice) {
        this.openNotice = openNotice;
    }

    public void setOpenReturn(int openReturn) {
        this.openReturn = openReturn;
    }

    public void setPrevent(byte prevent) {
        this.prevent = prevent;
    }

    public void setRankHide(byte rankHide) {
        this.rankHide = rankHide;
    }

    public void setRecomRoom(byte recomRoom) {
        this.recomRoom = recomRoom;
    }

    public void setRenewGold(int renewGold) {
        this.renewGold = renewGold;
    }

    public void setRenewReturn(int renewReturn) {
        this.renewReturn = renewReturn;
    }

    public void setRoomBackground(byte roomBackground) {
        this.roomBackground = roomBackground;
    }

    public void setRoomMedal(byte roomMedal) {
        this.roomMedal = roomMedal;
    }

    public void setScreenMedal(byte screenMedal) {
        this.screenMedal = screenMedal;
    }

    public void setSpacialFace(byte spacialFace) {
        this.spacialFace = spacialFace;
    }

    public void setSpecialService(byte specialService) {
        this.specialService = specialService;
    }

    public void setUserMedal(byte userMedal) {
        this.userMedal = userMedal;
    }

    public void setUserPage(byte userPage) {
        this.userPage = userPage;
    }


}
