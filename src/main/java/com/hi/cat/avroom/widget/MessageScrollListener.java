package com.hi.cat.avroom.widget;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps MessageView's at-bottom and auto-scroll flags in step with the user's scrolling.
 */
class MessageScrollListener extends RecyclerView.OnScrollListener {
    final MessageView messageView;

    MessageScrollListener(MessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a drag that begins at the bottom turns auto-scroll off. The new-message tip appears
        // if messages are pending.
        if (messageView.isAtBottom && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            Log.e("MessageView", "onScrollStateChanged: SCROLL_STATE_DRAGGING");
            // Dragging while being at bottom of the list turns off auto scroll
            messageView.isAtBottom = false;
            if (messageView.autoScrollEnabled) {
                messageView.autoScrollEnabled = false;
                if (messageView.pendingQueue.size() > 0) {
                    messageView.newMessageTips.setVisibility(View.VISIBLE);
                }
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Log.e("MessageView", "onScrollStateChanged: SCROLL_STATE_IDLE");
            int lastVisiblePost = messageView.layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisiblePost == -1) {
                // We cannot get the last visible item, probably the list is empty
                messageView.isAtBottom = false;
                messageView.autoScrollEnabled = false;
                return;
            }
            // Clamps to 0 so an empty adapter compares against index 0.
            int lastItemIdx = messageView.adapter.getItemCount() - 1;
            if (lastItemIdx < 0) {
                lastItemIdx = 0;
            }
            // Counts as bottom only when the very last item is fully visible.
            if (lastVisiblePost == lastItemIdx) {
                messageView.isAtBottom = true;
                messageView.autoScrollEnabled = true;
                // since the last visible item is the same as what we expected in the latest item
                // we can hide the tips that messages are arriving.
                messageView.newMessageTips.setVisibility(View.GONE);
                Log.e("MessageView", "onScrollStateChanged: stop scrolling");
            } else if (messageView.autoScrollEnabled) {
                Log.e("MessageView", "onScrollStateChanged: ready to scroll again");
                recyclerView.smoothScrollToPosition(lastItemIdx);
            } else {
                Log.e("MessageView", "onScrollStateChanged: no need to scroll");
                if (messageView.pendingQueue.size() > 0) {
                    messageView.newMessageTips.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
