package com.hi.xchat_core.user;

import com.hi.xchat_core.user.bean.AttentionInfo;
import com.hi.xchat_framework.coremanager.ICore;

import io.reactivex.Single;

import java.util.List;

/**
 * 关注列表
 */
public interface AttentionCore extends ICore {

    /**
     * @param page 从 1 开始
     */
    Single<List<AttentionInfo>> getAttentionList(long uid, int page, int pageSize);
}
