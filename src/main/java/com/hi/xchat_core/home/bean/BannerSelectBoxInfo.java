/*
 * Holds one carousel entry for the room box entrance as a type code plus image; isGold matches 1,
 * isV2Gold matches 2, and any other code matches neither.
 */
package com.hi.xchat_core.home.bean;

/**
 * 房间里开箱入口轮播的一项：1 金币宝箱，2 钻石宝箱
 */
public class BannerSelectBoxInfo {
    private int type;
    public String imageUrl;

    public BannerSelectBoxInfo(int type, String imageUrl) {
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public boolean isGold() {
        return type == 1;
    }

    public boolean isV2Gold() {
        return type == 2;
    }
}
