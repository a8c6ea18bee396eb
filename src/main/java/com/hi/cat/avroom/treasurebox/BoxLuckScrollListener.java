/*
 * Keeps BoxLuckActivity's scrolledToTop flag in step with its list, which is at the top when the
 * first visible item is position 0.
 */
package com.hi.cat.avroom.treasurebox;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class BoxLuckScrollListener extends RecyclerView.OnScrollListener {

    private final BoxLuckActivity activity;

    BoxLuckScrollListener(BoxLuckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Reaching the top also hides goNewButton; this listener never shows it again.
        if (activity.layoutManager.findFirstVisibleItemPosition() == 0) {
            activity.scrolledToTop = true;
            activity.goNewButton.setVisibility(View.GONE);
        } else {
            activity.scrolledToTop = false;
        }
    }
}
