/*
 * Maps the numeric PK state to display text and to two complementary visibility flags.
 */
package com.hi.xchat_core.home.bean;

import java.io.Serializable;

/**
 * 首页 PK 房间的 PK 状态
 */
public class HomePkInfo implements Serializable {
    /**
     * 0 未预约 1 已预约未开始 2 进行中 3 结束
     */
    public int states;

    /**
     * Any value outside 1..3, including 0, falls through to the not-booked text.
     */
    public String showPkStatusStr() {
        switch (states) {
            case 1:
                return "即将开始";
            case 2:
                return "PK中";
            case 3:
                return "已结束";
            default:
                return "未预约";
        }
    }

    /**
     * PK 进行中只显示 VS，不显示状态文字
     */
    public boolean invisibleStatusStr() {
        return states == 2;
    }

    /**
     * Exact inverse of invisibleStatusStr, so for any state exactly one of the VS mark and the
     * status text is hidden.
     */
    public boolean invisibleVS() {
        return states != 2;
    }
}
