/*
 * View callbacks that report whether a follow or unfollow request succeeded.
 */
package com.hi.xchat_core.follow;

import com.hi.cat.libcommon.base.MvpView;

public interface IFollowView extends MvpView {
    void onFollow(boolean success);

    void onUnFollow(boolean success);
}
