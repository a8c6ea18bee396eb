/*
 * Receives the charm-value setting and shows or hides the fragment's charm ranking layout from its
 * open flag; failures are ignored and the layout keeps its state.
 */
package com.hi.cat.avroom.fragment;

import android.view.View;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.room.bean.CharmValueBean;

class CharmValueCallback implements ResultCallback<CharmValueBean> {
    final HomePartyFragment fragment;

    CharmValueCallback(HomePartyFragment partyFragment){
        this.fragment = partyFragment;
    }

    @Override
    public void onSuccess(CharmValueBean charmValueBean) {
        // Skips the update once the fragment is detached or its activity is gone or finishing,
        // since the result can arrive after the screen closes.
        if (!fragment.isDetached() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
            fragment.charmRankingLayout.setVisibility(charmValueBean.isOpen() ? View.VISIBLE :View.GONE);
        }
    }

    @Override
    public void onFail(int i, String s) {

    }
}
