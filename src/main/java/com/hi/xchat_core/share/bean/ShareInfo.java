/*
 * Read-only text, image and link for sharing a room; with no setters or constructor, any field
 * never set reads as null.
 */
package com.hi.xchat_core.share.bean;

/**
 * 分享房间的内容
 */
public class ShareInfo {
    private String title;
    private String content;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
