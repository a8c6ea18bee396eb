/*
 * Holds the identity details for a verification: real name, gender, nickname, avatar and an
 * identification string. Each field is read and written through a plain getter or setter, with no
 * checks or formatting.
 */
package com.hi.xchat_core.user.bean;

public class VerifyInfoBean {

    private String trueName;
    private int gender;
    private String nick;
    private String avatar;
    /**
     * Stored as a String, so leading zeros or letters in the value are kept as given.
     */
    private String identification;

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getIdentification() {
        return identification;
    }

    public String getNick() {
        return nick;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
