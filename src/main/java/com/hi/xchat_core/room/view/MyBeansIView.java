/*
 * Declares no methods of its own beyond MvpView, unlike IMyBeansView in this package.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;

public interface MyBeansIView extends MvpView {
}
