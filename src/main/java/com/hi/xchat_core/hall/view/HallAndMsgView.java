/*
 * View contract for the hall and message screen; it declares no methods.
 */
package com.hi.xchat_core.hall.view;

import com.hi.cat.libcommon.base.MvpView;

public interface HallAndMsgView extends MvpView {
}
