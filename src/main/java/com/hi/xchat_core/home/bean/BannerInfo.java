/*
 * Home banner from the server: a picture, an icon, a skip type and its target, plus a local flag
 * for the loading placeholder.
 */
package com.hi.xchat_core.home.bean;

/**
 * 广告条
 */
public class BannerInfo {
    private String bannerPic;
    private String iconUrl;
    /**
     * 跳转类型：3、4 网页，100 青少年模式
     */
    private int skipType;
    private String skipUri;
    /**
     * 本地标记：列表还没有数据，显示加载中
     */
    public boolean isListDataEmpty;

    public String getBannerPic() {
        return bannerPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }
}
