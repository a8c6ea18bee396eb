package com.hi.cat.ui.im.avtivity;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.im.user.SendGoldStatusBean;

/**
 * Shows or hides the gold red packet action after the switch state arrives; a failure leaves the
 * actions as they are.
 */
class GoldStatusCallback implements ResultCallback<SendGoldStatusBean> {
    final BaseMessageActivity activity;

    GoldStatusCallback(BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SendGoldStatusBean bean) {
        // A null bean, or a session without customization, leaves the actions unchanged.
        if (bean != null && activity.customization != null) {
            activity.updateGoldBagAction(bean.isOpen);
        }
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
