/*
 * Receives a loaded list of decoration bills, or a bare failure signal that carries no code or
 * message.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.DecorationBill;

import java.util.List;

public interface DecorationBillView extends MvpView {
    void requestBillListSuccess(List<DecorationBill> billList);
    void requestBillListFail();
}
