/*
 * Callbacks through which a presenter hands the view a loaded decoration list, or an error message
 * when loading fails.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.Decoration;

import java.util.List;

/**
 * 我拥有/礼物店 的坐骑
 */
public interface CarView extends MvpView {
    void requestCarListSuccess(List<Decoration> decorationList);

    void requestCarListFail(String errorMsg);
}
