/*
 * Public-field holder for one fast-entry card: tag id, online count and image url.
 */
package com.hi.xchat_core.home.bean;

/**
 * 首页快速进房卡片
 */
public class FastBean {
    public int tagId;
    public int onlineNum;
    public String url;
}
