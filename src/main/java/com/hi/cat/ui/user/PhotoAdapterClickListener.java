/*
 * Forwards any click on the view it is attached to into the adapter's listener.onClick() callback,
 * passing no view.
 */
package com.hi.cat.ui.user;

import android.view.View;

class PhotoAdapterClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    PhotoAdapterClickListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onClick();
    }

}
