/*
 * Handles taps on the treasure-box banner. It looks up the tapped entry in the fragment's
 * bannerBoxInfos and, for a gold or v2-gold entry, opens the box lottery screen with type 0 or 1
 * and a box count. It then sets a center fade transition when the host is a BaseMvpActivity. Other
 * entries do nothing.
 */
package com.hi.cat.avroom.fragment;

import com.hi.cat.avroom.treasurebox.OpenBoxLotteryActivity;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.xchat_core.home.bean.BannerSelectBoxInfo;
import com.jude.rollviewpager.OnItemClickListener;
import com.online.rapworld.R;

import java.util.List;

class BannerBoxClickListener implements OnItemClickListener {
    final HomePartyRoomFragment fragment;
    /**
     * Only its size is read, to build the count passed to the lottery.
     */
    final List boxList;

    BannerBoxClickListener(HomePartyRoomFragment roomFragment, List list){
        this.fragment = roomFragment;
        this.boxList = list;
    }

    @Override
    public void onItemClick(int position) {
        // An empty list still yields 1, so the lottery never receives 0; three boxes give 3.
        int boxCount;
        if (boxList.size() == 0) {
            boxCount = 1;
        } else {
            boxCount = boxList.size();
        }

        // position indexes fragment.bannerBoxInfos, not boxList.
        if (((BannerSelectBoxInfo) fragment.bannerBoxInfos.get(position)).isGold()) {
            OpenBoxLotteryActivity.start(fragment.getActivity(), 0, boxCount);
            if (fragment.getActivity() instanceof BaseMvpActivity) {
                fragment.getActivity().overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            }
        } else if (((BannerSelectBoxInfo) fragment.bannerBoxInfos.get(position)).isV2Gold()){
            OpenBoxLotteryActivity.start(fragment.getActivity(), 1, boxCount);
            if (fragment.getActivity() instanceof BaseMvpActivity) {
                fragment.getActivity().overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            }
        }
    }

}
