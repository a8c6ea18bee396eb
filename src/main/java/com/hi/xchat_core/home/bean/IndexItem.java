/*
 * Wraps one data object of any type together with an integer item type, so a multi-type list
 * adapter can pick a layout from getItemType. The type constants run from 1 to 5 for banner,
 * category, hot room, PK room and normal room, and the constructor does not check the type it is
 * given against them.
 */
package com.hi.xchat_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IndexItem<T> implements MultiItemEntity {
    /**
     * banner
     */
    public final static int HOME_INDEX_TYPE_BANNER = 1;
    /**
     * 分类的
     */
    public final static int HOME_INDEX_TYPE_CATEGORY = 2;
    /**
     *热门房间布局
     */
    public final static int HOME_INDEX_TYPE_HOT_ROOM = 3;

    /**
     *连麦房间布局
     */
    public final static int HOME_INDEX_TYPE_PK_ROOM = 4;

    /**
     *正常房间布局
     */
    public final static int HOME_INDEX_TYPE_NORMAL_ROOM = 5;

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
    public IndexItem(T indexItem, int currentItemType) {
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
