/*
 * Click listener that forwards a click on any view it is attached to to the held MVP fragment's
 * onReload.
 */
package com.hi.cat.base;

import android.view.View;

class BaseMvpFragmentClickListener implements View.OnClickListener {
    final BaseMvpFragment fragment;

    BaseMvpFragmentClickListener(BaseMvpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onReload();
    }
}
