/*
 * Glide target that puts a loaded drawable above a MainTab's label as its top compound drawable.
 */
package com.hi.cat.ui.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class MainTabIconTarget extends SimpleTarget<Drawable> {
    final MainTab tab;

    MainTabIconTarget(MainTab tab) {
        this.tab = tab;
    }

    @Override
    public void onResourceReady(Drawable res, Transition<? super Drawable> glideAnimation) {
        // setCompoundDrawables does not size the drawable, so bounds are set first: minimum width
        // by intrinsic height.
        res.setBounds(0, 0, res.getMinimumWidth(), res.getIntrinsicHeight());
        this.tab.setCompoundDrawables(null, res, null, null);
    }
}
