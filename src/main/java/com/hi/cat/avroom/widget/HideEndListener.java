/*
 * When the notice hide animation ends, marks GlobalNoticeView's notice as not showing and removes
 * its container from layout. Unless the view is paused, it also sends message 100 to the handler
 * if one exists.
 */
package com.hi.cat.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animation listener that hides the component when animation ends.
 */
class HideEndListener extends AnimatorListenerAdapter {
    final GlobalNoticeView owner;

    HideEndListener(GlobalNoticeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.noticeShowing = false;
        owner.noticeContainer.setVisibility(View.GONE);
        if (!owner.paused) {
            if (owner.handler != null) owner.handler.sendEmptyMessage(100);
        }
    }
}
