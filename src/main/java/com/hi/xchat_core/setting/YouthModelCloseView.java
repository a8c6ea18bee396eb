/*
 * Callbacks for the result of closing youth mode; failure carries the code and message.
 */
package com.hi.xchat_core.setting;

import com.hi.cat.libcommon.base.MvpView;

public interface YouthModelCloseView extends MvpView {
    void closeSuccess();

    void closeFaile(int code, String error);
}
