/*
 * Photo click callback that closes the photo viewer by finishing the activity it holds.
 */
package com.hi.cat.ui.user;

class ShowPhotoCloseListener implements PhotoAdapter.OnPhotoClickListener {
    final ShowPhotoActivity activity;
    ShowPhotoCloseListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick() {
        activity.finish();
    }
}
