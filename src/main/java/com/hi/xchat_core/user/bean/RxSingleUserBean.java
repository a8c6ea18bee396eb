package com.hi.xchat_core.user.bean;

import java.util.List;

/**
 * 麦上用户的 userinfo 和 麦位的 礼帽列表
 */
public class RxSingleUserBean {

    public List<MicUserHatGiftBean> micUserHatGiftBeanList;

    public List<UserInfo> userInfoList;//表示麦上所有用户的大部分数据

}
