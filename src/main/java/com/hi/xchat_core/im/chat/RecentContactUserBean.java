/*
 * Holder pairing a NIM RecentContact with a UserInfo; both public fields start null.
 */
package com.hi.xchat_core.im.chat;

import com.hi.xchat_core.user.bean.UserInfo;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactUserBean {
    public RecentContact recentContact;
    public UserInfo userInfo;
}
