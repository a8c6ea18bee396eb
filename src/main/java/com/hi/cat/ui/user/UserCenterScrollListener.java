/*
 * Fades in the user center's top info bar and the title bar background as the list scrolls past
 * the avatar position that the header view measured.
 */
package com.hi.cat.ui.user;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.utils.ColorUtils;
import com.online.rapworld.R;

class UserCenterScrollListener extends RecyclerView.OnScrollListener {
    final UserCenterActivity activity;
    /**
     * Running total of vertical scroll in pixels, built from each dy, because onScrolled reports
     * only deltas.
     */
    int scrollOffset = 0;

    UserCenterScrollListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        scrollOffset += dy;
        // Nothing changes until the header has measured a positive avatar top.
        if (activity.headerView != null && activity.headerView.getAvatarMarginTop() > 0) {
            int offsetTop = scrollOffset - activity.headerView.getAvatarMarginTop();
            if (offsetTop > 0) {
                // Float math spreads the fade over one avatar height: 150 px past the avatar top
                // with avatarSizePx 300 gives alpha 0.5, capped at 1.
                float alpha = offsetTop / (1.0F * activity.avatarSizePx);
                if (alpha > 1.0F) {
                    alpha = 1.0F;
                }
                activity.topInfoLayout.setAlpha(alpha);

                int color = ColorUtils.withAlpha(activity.getResources().getColor(R.color.app_main_theme_bg_color), alpha);
                activity.titleBar2.setBackgroundColor(color);
            } else {
                // Above the avatar the info bar is hidden, but the title bar keeps whatever color
                // it last got.
                activity.topInfoLayout.setAlpha(0.0F);
            }
        }
    }
}
