package com.hi.xchat_core.initial;

import com.hi.cat.libcommon.base.MvpView;

/**
 * 闪屏页视图接口
 */
public interface IInitView extends MvpView {

    /**
     * 初始化成功
     * @param splashComponent 初始化数据（含闪屏页数据）
     */
    void onInitSuccess(InitInfo splashComponent);

}
