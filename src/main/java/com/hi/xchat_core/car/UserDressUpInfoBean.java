/*
 * Car list entry built on Decoration. It adds the row kind, the usage record and the countdown
 * text.
 */
package com.hi.xchat_core.car;

import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.Ornament;

/**
 * 我的座驾列表的一项：自己的座驾，或购买/赠送入口
 */
public class UserDressUpInfoBean extends Decoration {
    /**
     * 0 自己的座驾，1 购买入口，2 赠送入口
     */
    public int driveType;
    /**
     * 使用记录，没有时为 null
     */
    public Ornament recordBean;
    /**
     * 剩余时间的显示文字，每秒刷新
     */
    public String showTime;

    public boolean isNormalDrive() {
        return driveType == 0;
    }

    public boolean isBuyDrive() {
        return driveType == 1;
    }

    /**
     * Counts as in use only when current is set and the inherited isInUse also returns true.
     */
    public boolean isUsed() {
        return current != null && isInUse();
    }
}
