/*
 * Wraps a HomeRoom as a multi-type list row, and obtain builds one in a single call. The item type
 * defaults to ITEM_ROOM, which is 2, until setItemType changes it, and obtain always overwrites it
 * with the value it is given.
 */
package com.hi.xchat_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public  class RoomListItem implements MultiItemEntity {
    public static final int ITEM_ROOM = 2;
    private int mItemType = ITEM_ROOM;

    private HomeRoom homeRoom;

    public HomeRoom getHomeRoom() {
        return homeRoom;
    }

    public void setHomeRoom(HomeRoom homeRoom) {
        this.homeRoom = homeRoom;
    }

    public void setItemType(int type) {
        this.mItemType = type;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public static RoomListItem obtain(int itemType, HomeRoom homeRoom) {
        RoomListItem item = new RoomListItem();
        item.setItemType(itemType);
        item.setHomeRoom(homeRoom);
        return item;
    }
}
