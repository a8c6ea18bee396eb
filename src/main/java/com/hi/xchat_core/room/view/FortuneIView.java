/*
 * View callbacks delivering a Fortune list or a FortuneRecord list, each with a success method and
 * an error-string failure method.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.Fortune;
import com.hi.xchat_core.room.bean.FortuneRecord;

import java.util.List;

public interface FortuneIView extends MvpView {

    void requestFortuneListSuccess(List<Fortune> fortuneList);

    void requestFortuneListFail(String error);

    /**
     * Receives FortuneRecord items, not Fortune items, whatever the parameter name suggests.
     */
    void requestKingListSuccess(List<FortuneRecord> fortuneList);

    void requestKingListFail(String error);
}
