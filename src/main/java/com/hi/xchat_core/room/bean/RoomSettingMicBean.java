/*
 * Pairs a mic count with whether that option is currently selected.
 */
package com.hi.xchat_core.room.bean;

public class RoomSettingMicBean {
    public int size;
    public boolean isSelected;

    public RoomSettingMicBean(int size, boolean isSelected) {
        this.size = size;
        this.isSelected = isSelected;
    }
}
