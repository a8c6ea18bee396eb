/*
 * Category label read through getters, with isSelected a client-side flag left for callers to set.
 */
package com.hi.xchat_core.home.bean;

/**
 * 首页房间分类标签，id -1 热门，-2 PK
 */
public class LabelInfo {
    private int id;
    private String name;
    /**
     * 本地标记：当前选中
     */
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
