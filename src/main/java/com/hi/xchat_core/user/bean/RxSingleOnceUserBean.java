package com.hi.xchat_core.user.bean;

import com.hi.xchat_core.room.bean.MicUserInfoBean;

/**
 * 一个用户的 userinfo 和 麦位的 礼帽列表
 */
public class RxSingleOnceUserBean {

    public MicUserInfoBean micUserInfoBean;
    public MicUserHatGiftBean micUserHatGiftBean;

}
