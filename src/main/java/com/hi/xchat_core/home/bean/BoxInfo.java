/*
 * Carries the room box entrance switches and their two entrance images, exposed only through
 * getters, with value equality over all four fields.
 */
package com.hi.xchat_core.home.bean;

import java.util.Objects;

/**
 * 房间开箱入口的开关和图标
 */
public class BoxInfo {
    private boolean goldSwitch;
    private boolean diamondSwitch;
    /**
     * 金币/钻石宝箱入口图
     */
    private String gold;
    private String diamond;

    public boolean isGoldSwitch() {
        return goldSwitch;
    }

    public boolean isDiamondSwitch() {
        return diamondSwitch;
    }

    public String getGold() {
        return gold;
    }

    public String getDiamond() {
        return diamond;
    }

    /**
     * Two null image strings compare equal through Objects.equals, so two unset instances are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BoxInfo)) return false;
        BoxInfo boxInfo = (BoxInfo) o;
        return goldSwitch == boxInfo.goldSwitch
                && diamondSwitch == boxInfo.diamondSwitch
                && Objects.equals(gold, boxInfo.gold)
                && Objects.equals(diamond, boxInfo.diamond);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal instances stay consistent as set
        // members or map keys.
        return Objects.hash(goldSwitch, diamondSwitch, gold, diamond);
    }
}
