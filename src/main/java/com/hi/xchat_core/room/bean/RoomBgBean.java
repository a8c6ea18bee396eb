/*
 * A room background option: a local drawable id, a name, a server URL and a selection flag.
 */
package com.hi.xchat_core.room.bean;

import androidx.annotation.DrawableRes;

public class RoomBgBean {
    @DrawableRes
    public int resourceId;
    public String bgName;
    public String serviceUrl;
    public boolean isSelected;
}
