/*
 * Presenter with no behaviour of its own, bound to YouthModelView.
 */
package com.hi.xchat_core.setting.presenter;

import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.setting.YouthModelView;

public class YouthModelPresenter extends BaseMvpPresenter<YouthModelView> {

}
