/*
 * Passes the room's charm-value requests straight to ApiManage with the same arguments. Nothing is
 * cached or transformed here, so each result or failure reaches the caller only through the given
 * ResultCallback.
 */
package com.hi.xchat_core.room.model;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;

/**
 * 魅力值开关设置
 */
public class CharmValueSettigModel extends BaseMvpModel {

    public void requestCharmInfo(long roomUid, long uid, ResultCallback<CharmValueBean> callback) {
        ApiManage.requestCharmInfo(roomUid, uid, callback);
    }

    public void requestCharmSwitch(long roomUid, long uid, long roomId, ResultCallback<RequestCharmSwitch> callback) {
        ApiManage.requestCharmSwitch(roomUid, uid, roomId, callback);
    }
}
