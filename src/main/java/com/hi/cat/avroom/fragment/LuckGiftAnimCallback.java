/*
 * SVGA callback for a room fragment's lucky-gift view. Each finished run asks LuckGiftAnimHelper
 * for another bean and replays on the same luckSvga with that bean's gold and click count, so
 * playback chains until the helper returns null. onStep and onPause do nothing.
 */
package com.hi.cat.avroom.fragment;

import android.view.View;

import com.hi.cat.utils.SvgaUtils;
import com.hi.xchat_core.gift.LuckAnimBean;
import com.hi.xchat_core.manager.LuckGiftAnimHelper;
import com.opensource.svgaplayer.SVGACallback;

/**
 * When the animation callback onFinished() fires, the next queued lucky-gift animation is played; when the
 * queue is empty the view is hidden.
 */
class LuckGiftAnimCallback implements SVGACallback {
    /**
     * Host whose luckSvga view is shown, replayed or hidden.
     */
    final com.hi.cat.avroom.fragment.BaseRoomFragment roomFragment;

    LuckGiftAnimCallback(com.hi.cat.avroom.fragment.BaseRoomFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onFinished() {
        LuckAnimBean optimalBean = LuckGiftAnimHelper.Companion.getInstance().getLuckBean();
        if (optimalBean != null) {
            roomFragment.luckSvga.setVisibility(View.VISIBLE);
            SvgaUtils.playLuckGift(roomFragment.luckSvga,
                    optimalBean.getGold(), optimalBean.getClickNum());
        } else {
            roomFragment.luckSvga.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStep(int delay, double animTime) {

    }

    @Override
    public void onPause() {

    }
}
