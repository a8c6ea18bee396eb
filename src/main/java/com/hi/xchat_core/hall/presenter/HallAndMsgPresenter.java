/*
 * Presenter for HallAndMsgView; it only inherits the base's request disposal on destroy.
 */
package com.hi.xchat_core.hall.presenter;

import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.hall.view.HallAndMsgView;

public class HallAndMsgPresenter extends BaseMvpPresenter<HallAndMsgView> {
}
