/*
 * Pairs a Decoration with a view type for a multi-type list adapter. getItemType simply returns
 * the type given to the constructor, and both fields stay publicly mutable.
 */
package com.hi.cat.market.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hi.xchat_core.market.bean.Decoration;

public class DecorationItem implements MultiItemEntity {

    public Decoration decoration;
    public int itemType;

    public DecorationItem(Decoration decoration, int itemType) {
        this.decoration = decoration;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
