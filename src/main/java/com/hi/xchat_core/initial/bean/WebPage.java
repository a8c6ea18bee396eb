/*
 * Serializable holder for the web page URLs the code stores, such as the guide, customer service,
 * rankings, PK room ranking, privacy policy and user agreement pages. Each URL is kept as a raw
 * string with plain getters and setters and no validation, and a getter returns null until its
 * setter has run.
 */
package com.hi.xchat_core.initial.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization needs no extra handling. No serial version id is
 * declared, so it is computed from the class structure and changes whenever fields change.
 */
public class WebPage implements Serializable {

    /**
     * 导游页URL
     */
    private String guide;
    /**
     * 在线客服URL
     */
    private String contact;
    /**
     * 排行榜URL
     */
    private String rankings;
    private String rebate;
    private String withdraw;
    private String withdrawStar;
    private String roomRank;
    /**
     * PK
     */
    private String pkRoomRanking;
    /**
     * 隐私政策
     */
    private String userPrivacyPolicy;
    /**
     * 用户协议
     */
    private String userProtocol;

    /**
     * Returns null when the value was never set, so callers must check before opening the page.
     */
    public String getGuide() {
        return guide;
    }

    public String getContact() {
        return contact;
    }

    public String getRankings() {
        return rankings;
    }

    public String getRebate() {
        return rebate;
    }

    public String getWithdraw() {
        return withdrawStar;
    }

    public String getRoomRank() {
        return roomRank;
    }

    public String getUserPrivacyPolicy() {
        return userPrivacyPolicy;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setRankings(String rankings) {
        this.rankings = rankings;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setWithdraw(String withdraw) {
        this.withdrawStar = withdraw;
    }

    public void setRoomRank(String roomRank) {
        this.roomRank = roomRank;
    }

    public void setUserPrivacyPolicy(String userPrivacyPolicy) {
        this.userPrivacyPolicy = userPrivacyPolicy;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getPkRoomRanking() {
        return pkRoomRanking;
    }

    public void setPkRoomRanking(String pkRoomRanking) {
        this.pkRoomRanking = pkRoomRanking;
    }
}
