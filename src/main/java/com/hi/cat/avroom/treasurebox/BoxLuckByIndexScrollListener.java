/*
 * Keeps BoxLuckByIndexActivity's isAtTop flag in step with its list, which is at the top when the
 * layout manager's first visible item is position 0.
 */
package com.hi.cat.avroom.treasurebox;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class BoxLuckByIndexScrollListener extends RecyclerView.OnScrollListener {

    private final BoxLuckByIndexActivity activity;

    BoxLuckByIndexScrollListener(BoxLuckByIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Reaching the top also hides goNewButton; this listener never makes the button visible
        // again.
        if (activity.layoutManager.findFirstVisibleItemPosition() == 0) {
            activity.isAtTop = true;
            activity.goNewButton.setVisibility(View.GONE);
        } else {
            activity.isAtTop = false;
        }
    }
}
