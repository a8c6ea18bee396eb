/*
 * Immutable values for the lucky-gift win animation, fixed at construction: the gold won and the
 * multiplier.
 */
package com.hi.xchat_core.gift;

/**
 * 幸运礼物中奖动画：中奖金额和倍数
 */
public class LuckAnimBean {
    private int gold;
    private int clickNum;

    public LuckAnimBean(int gold, int clickNum) {
        this.gold = gold;
        this.clickNum = clickNum;
    }

    public int getGold() {
        return gold;
    }

    public int getClickNum() {
        return clickNum;
    }
}
