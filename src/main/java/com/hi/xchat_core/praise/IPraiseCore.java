/*
 * Contract to follow, unfollow and check the follow state of users.
 */
package com.hi.xchat_core.praise;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 关注（点赞）用户
 */
public interface IPraiseCore extends ICore {

    void praise(long likedUid);

    void cancelPraise(long canceledUid);

    /**
     * uid 是否关注了 isLikeUid，结果通过 onIsLiked 回调
     */
    void isPraised(long uid, long isLikeUid);
}
