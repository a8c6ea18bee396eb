/*
 * Clears the logged-in session in a fixed order: releases room data, logs out through the auth
 * core, clears seed data, stops mic polling, marks the hall room as left, then broadcasts an exit
 * event.
 */
package com.hi.cat.utils;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.HallChatRoomManage;
import com.hi.xchat_core.manager.MicApiInfoManager;
import com.hi.xchat_core.manager.SeedBeanManager;
import com.hi.xchat_framework.coremanager.CoreEventBus;

public class LogoutHelper {

    public LogoutHelper() {
    }

    public static void clearLoginState() {
        // 释放房间数据
        AvRoomDataManager.get().release();
        // 登出用户
        CoreEventBus.getCoreInstance(IAuthCore.class).logout();
        // 清除数据
        SeedBeanManager.getInstance().exitLoginClear();
        // 停止轮询麦位信息
        MicApiInfoManager.getInstance().stopPollingMic();
        //设置 已经 退出 语音大厅
        HallChatRoomManage.getInstance().setEnterHallRoom(false);
        //通知 语音 大厅 清空 数据
        AppEventBusBean bean = new AppEventBusBean("tag_exit_hall_room_bus_key", "tag_exit_hall_room_bus_key");
        // Posted last, once the hall flag is false, so listeners for the exit tag see the cleared
        // state; the tag fills both bean arguments.
        org.greenrobot.eventbus.EventBus.getDefault().post(bean);
    }
}
