package com.hi.cat.ui.widget;

import android.view.View;

import com.hi.cat.utils.SvgaUtils;
import com.hi.xchat_core.gift.LuckAnimBean;
import com.hi.xchat_core.manager.LuckGiftAnimHelper;
import com.opensource.svgaplayer.SVGACallback;

/**
 * When the lucky-gift animation in the gift dialog ends, the next queued one is played; when the
 * queue is empty the view is hidden.
 */
class LuckAnimCallback implements SVGACallback {
    final BaseGiftDialog dialog;

    LuckAnimCallback(BaseGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinished() {
        // Returns the next queued animation, or null when the queue is empty.
        LuckAnimBean bean = LuckGiftAnimHelper.Companion.getInstance().getLuckBean();
        if (bean != null) {
            // Made visible again because an earlier empty queue may have hidden it.
            dialog.luckAnimView.setVisibility(View.VISIBLE);
            SvgaUtils.playLuckGift(dialog.luckAnimView, bean.getGold(), bean.getClickNum());
        } else {
            dialog.luckAnimView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
    }

    @Override
    public void onPause() {
    }
}
