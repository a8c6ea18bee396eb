/*
 * Callbacks for a betting game view fed by websocket message beans: page init, stop, countdown
 * update, bet check, lucky value on a bet, hot image update, draw result, settlement, popup
 * configuration and toasts.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.PopConfig;
import com.hi.xchat_core.websocket.bean.msg.BottomPourResultBean;
import com.hi.xchat_core.websocket.bean.msg.CheckBetsBean;
import com.hi.xchat_core.websocket.bean.msg.GetMagicBetsBean;
import com.hi.xchat_core.websocket.bean.msg.HotImageBetsBean;
import com.hi.xchat_core.websocket.bean.msg.SeedInitBean;
import com.hi.xchat_core.websocket.bean.msg.StopBetsBean;
import com.hi.xchat_core.websocket.bean.msg.StopBetsTimeBean;
import com.hi.xchat_core.websocket.bean.msg.WaitBetsTimeBean;

/**
 * lotteryResult takes no bean, unlike the other game callbacks, and uploadTime receives a stop
 * time bean and a wait time bean together, so the view gets both countdowns in one call.
 */
public interface SeedBeanIView extends MvpView {

    /* 初始化页面 */
    void initPage(SeedInitBean bean);

    /* 停止下注 */
    void stopBets(StopBetsBean bean);

    /* 更新倒计时 */
    void uploadTime(StopBetsTimeBean stopTime, WaitBetsTimeBean waitTime);

    /* 校验是否可以下注 */
    void checkBets(CheckBetsBean bean);

    /* 点击下注 - 幸运值 */
    void getMagicBeanSuccess(GetMagicBetsBean bean);

    /* 更新热度 */
    void updateHotImage(HotImageBetsBean bean);

    /* 开奖结果 */
    void lotteryResult();

    /* 结算结果 */
    void bottomPourResult(BottomPourResultBean bean);

    /* 获取弹窗配置接口 */
    void requestConfigSuccess(PopConfig popConfig);

    /* 显示提示信息 */
    void showToast(String s);
}
