/*
 * Tapping a child view in a blacklist row asks for confirmation, naming that user by nickname. It
 * hands this listener and the row position to RoomBlackRemoveListener, which acts only on confirm.
 */
package com.hi.cat.avroom.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class RoomBlackItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final RoomBlackListActivity activity;

    RoomBlackItemClickListener(RoomBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        activity.getDialogManager().showOkCancelDialog("是否将" + activity.adapter.getItem(position).getNick() + "移除黑名单列表？", true , new RoomBlackRemoveListener(this, position));
    }
}
