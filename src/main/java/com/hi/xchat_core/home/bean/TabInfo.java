/*
 * Read-only room tab with an id and a display name.
 */
package com.hi.xchat_core.home.bean;

/**
 * 房间标签
 */
public class TabInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
