// Stand-in for BRVAH 2.x (not served): the row type a BaseMultiItemQuickAdapter picks its layout by.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
