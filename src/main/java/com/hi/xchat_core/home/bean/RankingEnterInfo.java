/*
 * Ranking-list entry point described by an icon url, an integer skipType and a skipUri. It has
 * only getters and setters and does not check which skipType values are allowed.
 */
package com.hi.xchat_core.home.bean;

/**
 * 排行榜入口
 */
public class RankingEnterInfo {

    private String iconUrl;
    private int skipType;
    private String skipUri;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }
}
