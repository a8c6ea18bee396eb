/*
 * On confirming the tips dialog, clears the room's charm through partyRoomFragment using the
 * room's uid and id, then refills the charm list with placeholders; cancel does nothing.
 */
package com.hi.cat.avroom.fragment;

import com.hi.cat.ui.widget.dialog.TipsConfirmDialog;

class HomePartyConfirmListener implements TipsConfirmDialog.ConfirmListener {
    final HomePartyFragment fragment;

    HomePartyConfirmListener(HomePartyFragment partyFragment){
        this.fragment = partyFragment;
    }

    @Override
    public void onConfirm() {
        // Without room info, confirm does nothing.
        if (null != fragment.roomInfo) {
            fragment.partyRoomFragment.clearCharm(fragment.roomInfo.getUid(), fragment.roomInfo.getRoomId());
            fragment.fillCharmListPlaceholder();
        }
    }

    @Override
    public void onCancel() {

    }

}
