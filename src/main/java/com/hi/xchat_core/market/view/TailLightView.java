/*
 * Receives the tail-light list from TailLightPresent, whether the store or the owned list was
 * requested, or a failure signal with no details.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.Decoration;

import java.util.List;

public interface TailLightView extends MvpView {
    void requestHeadWearListSuccess(List<Decoration> decorationList);

    void requestHeadWearListFail();
}
