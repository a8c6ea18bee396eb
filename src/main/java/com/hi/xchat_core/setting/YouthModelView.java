/*
 * View with no callbacks beyond MvpView, used by YouthModelPresenter.
 */
package com.hi.xchat_core.setting;

import com.hi.cat.libcommon.base.MvpView;

public interface YouthModelView extends MvpView {
}
