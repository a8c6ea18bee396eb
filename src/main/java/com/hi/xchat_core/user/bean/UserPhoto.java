/*
 * Pairs a photo id with its URL; UserInfo keeps a list of these in privatePhoto.
 */
package com.hi.xchat_core.user.bean;

import java.io.Serializable;

/**
 * Function: 用户照片
 */
public class UserPhoto implements Serializable {
    private long pid;
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public long getPid() {
        return pid;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }
}
