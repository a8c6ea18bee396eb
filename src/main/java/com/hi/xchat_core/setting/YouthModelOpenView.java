/*
 * Callbacks for the result of opening youth mode; failure carries the code and message.
 */
package com.hi.xchat_core.setting;

import com.hi.cat.libcommon.base.MvpView;

public interface YouthModelOpenView extends MvpView {
    void openSuccess();
    void openFaile(int code, String error);
}
