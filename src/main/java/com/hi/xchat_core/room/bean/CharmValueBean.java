/*
 * Charm-value feature settings: a switch id and state, a description, the start time, a logo and a
 * list of grade tiers. The JSON keys explain and desc fill describe and list.
 */
package com.hi.xchat_core.room.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CharmValueBean {
    public String switchId;
    private int status;
    public int switchState;

    @SerializedName("explain")
    public String describe;
    public long createAt;
    public String macLogo;
    @SerializedName("desc")
    public List<Grade> list;

    /**
     * Open only when status equals 2; any other value, including the default 0, reads as closed.
     */
    public boolean isOpen() {
        return status == 2;
    }

    /**
     * 开启时间(秒)
     */
    public long getCreateAt() {
        return createAt;
    }

    public class Grade {
        public String name;
        public String manPicUrl;
        public String femalePicUrl;
        public String range;

    }
}
