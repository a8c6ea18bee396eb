package com.hi.cat.avroom.fragment;

import com.hi.cat.avroom.widget.PkProgressLayoutView;

/**
 * Maps PK progress states to the mic layout: A means red wins, C means blue wins, B clears the
 * result.
 */
class PkProgressCallback implements PkProgressLayoutView.Listener {
    final PKRoomFragment fragment;

    PkProgressCallback(PKRoomFragment pkFragment){
        this.fragment = pkFragment;
    }

    @Override
    public void onPkStateA() {
        fragment.microView.showRedWinResult();
    }

    @Override
    public void onPkStateB() {
        fragment.microView.hideResultStatus();
    }

    @Override
    public void onPkStateC() {
        fragment.microView.showBlueWinResult();
    }

}
