/*
 * When the room's charm display switch is toggled, shows a loading state and asks the presenter to
 * flip it, passing the room owner uid, the current user uid and the room id. The new checked state
 * itself is not sent.
 */
package com.hi.cat.avroom.activity;

import android.view.View;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

//房间展示魅力值开关
class CharmSwitchListener implements SwitchButton.OnChangedListener {
    final CharmValueSettigActivity activity;

    CharmSwitchListener(CharmValueSettigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnChanged(View v, boolean checkState) {
        activity.showLoading();
        activity.getPresenter().requestCharmSwitch(activity.roomInfo.getUid(), CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), activity.roomInfo.getRoomId());
    }
}
