package com.hi.xchat_core.room.model;

import com.hi.xchat_core.manager.BaseMvpModel;

/**
 * 邀请上麦页 model，在线用户经 ApiManage 获取
 */
public class RoomInviteModel extends BaseMvpModel {
}
