/*
 * View callbacks for two charm requests: switching between charm and wealth values, which returns
 * RequestCharmSwitch, and fetching the CharmValueBean data.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;

public interface ICharmValueView extends MvpView {

    /**
     * 请求后台，更换 魅力/财富值
     *
     * */
    void requestCharmSwitchSuccess(RequestCharmSwitch data);
    /**
     * Failures here carry only a message string, with no error code.
     */
    void requestCharmSwitchFaile(String data);

    /**
     * 请求服务器魅力，财富 列表
     *
     * */
    void requestCharmInfoSuccess(CharmValueBean data);
    void requestCharmInfoFaile(String data);
}
