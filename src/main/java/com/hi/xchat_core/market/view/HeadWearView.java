/*
 * Success and failure callbacks for a decoration list; failure carries no details, so the view
 * gets no reason.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.Decoration;

import java.util.List;

/**
 * 我拥有/礼物店 的头饰
 */
public interface HeadWearView extends MvpView {
    void requestHeadWearListSuccess(List<Decoration> decorationList);

    void requestHeadWearListFail();
}
