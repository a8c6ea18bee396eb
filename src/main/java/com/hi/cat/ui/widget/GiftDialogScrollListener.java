/*
 * Scroll listener for the gift dialog's list that moves the dialog's indicator to the first
 * visible item whenever the scroll state changes.
 */
package com.hi.cat.ui.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class GiftDialogScrollListener extends RecyclerView.OnScrollListener {
    final BaseGiftDialog dialog;

    GiftDialogScrollListener(BaseGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are ignored and leave the indicator unchanged.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager fl = (LinearLayoutManager) layoutManager;
            // Can be RecyclerView.NO_POSITION (-1) when no item is visible; it is passed on
            // unchanged.
            int firstVisiblePosition = fl.findFirstVisibleItemPosition();
            // Runs on every state change, including when scrolling starts, not only when it stops.
            dialog.selectIndicator(firstVisiblePosition);
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
