/*
 * Click handler for the empty-state icon: it drops taps that AppContextHolder.isNotFastClick
 * rejects and forwards the rest to the fragment's host listener, if one is set.
 */
package com.hi.cat.common;

import android.view.View;

import com.hi.cat.utils.AppContextHolder;

class NoDataClickListener implements View.OnClickListener {
    final NoDataFragment fragment;

    NoDataClickListener(NoDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppContextHolder.isNotFastClick()) {
            return;
        }
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(v);
        }
    }
}
