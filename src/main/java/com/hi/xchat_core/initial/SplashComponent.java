/*
 * Carries the splash screen data from the init response: the picture, the H5 link to open, and an
 * integer type. InitPresenter uses it to decide whether to notify the view.
 */
package com.hi.xchat_core.initial;

import java.io.Serializable;

/**
 * 闪屏页
 */
public class SplashComponent implements Serializable {

    /**
     * 闪屏页
     */
    private String pict;
    /**
     * 闪屏页重定向的 H5 地址url
     */
    private String link;
    /**
     * 区分广告页
     */
    private int type;

    public String getLink() {
        return link;
    }

    public String getPict() {
        return pict;
    }

    /**
     * Reads 0 when the JSON has no type.
     */
    public int getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints all three fields, with the strings in quotes; a null field prints as null.
     */
    @Override
    public String toString() {
        return "SplashComponent{" +
                "pict='" + pict + '\'' +
                ", link='" + link + '\'' +
                ", type=" + type +
                '}';
    }
}
