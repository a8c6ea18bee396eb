/*
 * View callbacks for two independent requests, PodInfo and a list of Lottery items, each with a
 * success method and a string-error failure method.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.PodInfo;
import com.hi.xchat_core.room.bean.Lottery;

import java.util.List;

public interface IMyBeansView extends MvpView {

    /**
     * 获取Pod信息
     * */
    void requestPodInfoSuccess(PodInfo podInfo);

    /**
     * 获取Pod信息失败
     * */
    void requestPodInfoFail(String err);

    /**
     * 请求列表
     * */
    void requestMyBeansSuccess(List<Lottery> data);

    /**
     * 请求列表失败
     * */
    void requestMyBeansFail(String err);
}
