/*
 * Scroll listener that pins a tag header while the list is scrolled past a tag row. It records the
 * first visible row of view type 3 as the fragment's selectedTag. The top tag layout is shown only
 * while a tag has been recorded and the first visible row is at or below it.
 */
package com.hi.cat.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class HomePlayWithScrollListener extends RecyclerView.OnScrollListener {

    final HomePlayWithFragment fragment;

    HomePlayWithScrollListener(HomePlayWithFragment homePlayWithFragment) {
        this.fragment = homePlayWithFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int findFirstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // Only a type-3 row at the top updates selectedTag, so the value holds until another
            // tag row reaches the top.
            if (this.fragment.adapter.getItemViewType(findFirstVisibleItemPosition) == 3) {
                this.fragment.selectedTag = findFirstVisibleItemPosition;
            }
            // For example, with a tag row at 5: first visible 7 shows the header, scrolling back
            // to 4 hides it. -1 counts as no tag recorded.
            this.fragment.topTagLayout.setVisibility(this.fragment.selectedTag != -1 && findFirstVisibleItemPosition >= this.fragment.selectedTag ? View.VISIBLE : View.GONE);
        }
        super.onScrolled(recyclerView, i, i2);
    }
}
