/*
 * Wraps one search result of any type with an item type for a multi-type list adapter; the
 * constants 1, 2 and 3 mark room, person and recommendation rows. getItemType returns the type
 * given to the constructor unchanged.
 */
package com.hi.xchat_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchMultiItem<T> implements MultiItemEntity {
    /**
     * type 1
     */
    public final static int TYPE_ROOM = 1;
    /**
     * type 2
     */
    public final static int TYPE_PERSON = 2;

    /**
     * type 3
     */
    public final static int TYPE_RECOMMEND = 3;

    /**
     * 当前item的类型
     */
    private int mCurrentType;

    /**
     * 当前的item实体
     */
    private T mIndexItem;

    /**
     * 引用Ui传过来的数据
     */
    public SearchMultiItem(T indexItem, int currentItemType) {
        this.mIndexItem = indexItem;
        this.mCurrentType = currentItemType;
    }

    /**
     * 获取当前的数据
     */
    public T getIndexItem() {
        return mIndexItem;
    }

    @Override
    public int getItemType() {
        return mCurrentType;
    }
}
