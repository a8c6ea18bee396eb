package com.hi.cat.avroom.fragment;

import com.hi.cat.avroom.widget.PkProgressLayoutView;

/**
 * Shows the PK result on the mic layout; a draw clears it.
 */
class PkProgressCallback implements PkProgressLayoutView.PkEndListener {
    final PKRoomFragment fragment;

    PkProgressCallback(PKRoomFragment pkFragment){
        this.fragment = pkFragment;
    }

    @Override
    public void onRedWin() {
        fragment.microView.showRedWinResult();
    }

    @Override
    public void onDraw() {
        fragment.microView.hideResultStatus();
    }

    @Override
    public void onBlueWin() {
        fragment.microView.showBlueWinResult();
    }

}
