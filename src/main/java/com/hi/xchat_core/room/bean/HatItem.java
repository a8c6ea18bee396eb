/*
 * Wraps a Hat and its index as an entry for a multi-type list adapter. It reports a single item
 * type, and it keeps a hot level that selects which badge the item shows.
 */
package com.hi.xchat_core.room.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HatItem implements MultiItemEntity {

    /**
     * Starts at 3 (HOT_IMAGE_NORMAL), so an item counts as normal until setHotImageType is called
     * with 1 or 2.
     */
    private int hotImageType = 3;

    public Hat hat;
    public int index;
    public boolean disable;

    public HatItem(Hat hat, int index) {
        this.hat = hat;
        this.index = index;
    }

    @Override
    public int getItemType() {
        return TYPE_DEFAULT;
    }

    public boolean isNormal() {
        return hotImageType == HOT_IMAGE_NORMAL;
    }

    public boolean isMostHot() {
        return hotImageType == HOT_IMAGE_MOST;
    }

    public boolean isSecondHot() {
        return hotImageType == HOT_IMAGE_SECOND;
    }

    public void setHotImageType(int hotImageType) {
        this.hotImageType = hotImageType;
    }

    public static final int HOT_IMAGE_MOST = 1;
    public static final int HOT_IMAGE_SECOND = 2;
    public static final int HOT_IMAGE_NORMAL = 3;
    public static final int TYPE_DEFAULT = 0;
}
