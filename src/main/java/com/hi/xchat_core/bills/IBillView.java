/*
 * View callbacks for loading the noble bill record: success brings the list, and failure brings no
 * detail.
 */
package com.hi.xchat_core.bills;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.bills.bean.NobleBillListInfo;

public interface IBillView extends MvpView {
    void onLoadNobleRecordSuccess(NobleBillListInfo nobleBillListInfo);

    void onLoadNobleRecordFail();
}
