/*
 * Eagerly created singleton model with no endpoints of its own, reached through get().
 */
package com.hi.xchat_core.pay;

import com.hi.xchat_core.manager.BaseMvpModel;

/**
 * 支付 model
 */
public class PayModel extends BaseMvpModel {
    private static final PayModel model = new PayModel();

    public static PayModel get() {
        return model;
    }
}
