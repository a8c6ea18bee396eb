/*
 * Pairs one data object of any type with an item type so a multi-type list adapter can choose a
 * layout; the constants 1 to 3 mark banner, hot-recommendation and guess-you-like rows.
 * getItemType returns whatever type was passed to the constructor, unchecked.
 */
package com.hi.xchat_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlayWithItem<T> implements MultiItemEntity {
    /**
     * banner
     */
    public final static int PLAY_WITH_TYPE_BANNER = 1;
    /**
     * 热门推荐
     */
    public final static int PLAY_WITH_TYPE_HOT_PUSH = 2;
    /**
     * 猜你喜欢
     */
    public final static int PLAY_WITH_TYPE_YOUR_LIKE = 3;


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
    public PlayWithItem(T indexItem, int currentItemType) {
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
