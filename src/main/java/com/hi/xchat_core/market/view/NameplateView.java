/*
 * Returns a decoration list to the view, or signals failure with no code or message, in the same
 * shape as HeadWearView.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.Decoration;

import java.util.List;

/**
 * 我拥有/礼物店 的铭牌
 */
public interface NameplateView extends MvpView {
    void requestHeadWearListSuccess(List<Decoration> decorationList);

    void requestHeadWearListFail();
}
