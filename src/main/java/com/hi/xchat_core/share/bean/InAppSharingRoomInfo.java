/*
 * Read-only card data for sharing a room inside the app. Only getters exist and no setter or
 * constructor assigns the fields, so a field that is never set reads as null, or 0 for routerType.
 */
package com.hi.xchat_core.share.bean;

/**
 * 站内分享房间的卡片：标题、头像、按钮文字和点击后的跳转
 */
public class InAppSharingRoomInfo {
    /**
     * 被分享的内容，原样转发
     */
    private Object info;
    private String title;
    private String avatar;
    private String actionName;
    private int routerType;
    private String routerValue;

    public Object getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getActionName() {
        return actionName;
    }

    public int getRouterType() {
        return routerType;
    }

    public String getRouterValue() {
        return routerValue;
    }
}
