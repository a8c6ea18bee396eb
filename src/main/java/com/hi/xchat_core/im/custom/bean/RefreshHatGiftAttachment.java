/*
 * Signal-only attachment built from three codes. Its parse step ignores the payload entirely.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class RefreshHatGiftAttachment extends CustomAttachment{

    public RefreshHatGiftAttachment(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {

    }
}
