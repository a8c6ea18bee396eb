/*
 * Chat-panel action with the decoration icon and label; a click opens ShoppingMallActivity for the
 * session's account, passing the fixed arguments 2 and 1.
 */
package com.hi.cat.ui.im.actions;

import com.hi.cat.market.activity.ShoppingMallActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.online.rapworld.R;

public class DecorationAction extends BaseAction {

    public DecorationAction() {
        super(R.drawable.icon_decoration_action, R.string.decoration_action);
    }

    @Override
    public void onClick() {
        ShoppingMallActivity.start(getActivity(), getAccount(), 2, 1);
    }
}
