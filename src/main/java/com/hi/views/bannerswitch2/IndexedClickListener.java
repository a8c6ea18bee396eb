/*
 * Click callback that receives the clicked view, its data item and its position.
 */
package com.hi.views.bannerswitch2;

import android.view.View;

/**
 * 点击回调，带被点的数据和位置
 */
public interface IndexedClickListener<T> {
    void onItemClick(View view, T data, int position);
}
