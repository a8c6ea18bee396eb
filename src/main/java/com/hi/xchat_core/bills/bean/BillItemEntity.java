/*
 * Row of the bill list, typed by itemType so the multi-type adapter can choose between the date
 * header layout and the detail layout.
 */
package com.hi.xchat_core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 账单列表的一行：1 日期标题，2 明细
 */
public class BillItemEntity implements MultiItemEntity {
    private int itemType;
    /**
     * 日期，账单列表按它分组的 key
     */
    public String time;
    public ExpendInfo expendInfo;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public BillItemEntity(int itemType, String time) {
        this.itemType = itemType;
        this.time = time;
    }

    /**
     * The adapter reads this value to pick the row layout, so it must match one of the registered
     * types.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
