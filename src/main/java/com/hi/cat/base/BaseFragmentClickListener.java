/*
 * Click listener that forwards a click on any view it is attached to to the held fragment's
 * onReload, ignoring which view was tapped.
 */
package com.hi.cat.base;

import android.view.View;

class BaseFragmentClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BaseFragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onReload();
    }
}
