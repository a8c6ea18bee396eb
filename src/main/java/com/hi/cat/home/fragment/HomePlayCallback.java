/*
 * Audio player listener that ties playback state to the home recommendation list. prepare shows
 * the fragment's loading indicator. onPlay and onStop hide the indicator, then set isPlaying on
 * the item at the fragment's pendingIndex and rebind that row. The fragment must set pendingIndex
 * to the row being played before playback events arrive.
 */
package com.hi.cat.home.fragment;

import com.hi.cat.audio.player.AudioListener;
import com.hi.xchat_core.home.bean.HomeRecommendBean;

class HomePlayCallback implements AudioListener {

    final HomeFragment fragment;

    HomePlayCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onStop() {
        if (this.fragment.getLoadingHelper() != null) {
            this.fragment.getLoadingHelper().hideLoading();
        }
        // The row comes from pendingIndex, so an index out of step with the playing item flags the
        // wrong row. A null item skips the flag and the refresh.
        HomeRecommendBean bean = (HomeRecommendBean) this.fragment.recommendAdapter.getItem(this.fragment.pendingIndex);
        if (bean != null) {
            bean.isPlaying = false;
            // notifyItemChanged rebinds only this row, so its play state redraws without reloading
            // the whole list.
            this.fragment.recommendAdapter.notifyItemChanged(this.fragment.pendingIndex);
        }
    }

    @Override
    public void onPlay() {
        if (this.fragment.getLoadingHelper() != null) {
            this.fragment.getLoadingHelper().hideLoading();
        }
        HomeRecommendBean bean = (HomeRecommendBean) this.fragment.recommendAdapter.getItem(this.fragment.pendingIndex);
        if (bean != null) {
            bean.isPlaying = true;
            this.fragment.recommendAdapter.notifyItemChanged(this.fragment.pendingIndex);
        }
    }

    @Override
    public void prepare() {
        if (this.fragment.getLoadingHelper() != null) {
            this.fragment.getLoadingHelper().showLoading();
        }
    }
}
