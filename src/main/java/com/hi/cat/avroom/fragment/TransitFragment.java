/*
 * Inflates fragment_chat_room and nothing more: initData is empty and no views are bound.
 */
package com.hi.cat.avroom.fragment;

import com.hi.cat.base.BaseFragment;
import com.online.rapworld.R;

public class TransitFragment extends BaseFragment {

    @Override
    protected boolean enableSwipeBack() {
        // 房间页面，不可滑动退出
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room;
    }

}
