/*
 * View callbacks for a paged record request; both carry the requested page so a result can be
 * matched to its request.
 */
package com.hi.xchat_core.lottry;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.BoxLuckBean;

import java.util.List;

/**
 * @Describe 幸运礼盒视图
 */
public interface IBoxLuckView extends MvpView {
    void requestSuccess(List<BoxLuckBean> boxLuckBeans, int page, boolean isRefresh);

    void requestFail(int page, String error);
}
