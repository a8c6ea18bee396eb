/*
 * Listener for follow (praise) results: following, unfollowing, and checking whether one user
 * follows another, each with a failure case.
 */
package com.hi.xchat_core.praise;

import com.hi.xchat_framework.coremanager.ICoreClient;

public interface IPraiseClient extends ICoreClient {

    void onPraise(long likedUid);

    void onPraiseFaith(String error);

    void onCanceledPraise(long canceledUid);

    void onCanceledPraiseFaith(String error);

    void onIsLiked(boolean isLiked, long uid);

    void onIsLikedFail(String error);
}
