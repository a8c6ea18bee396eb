package com.hi.xchat_core.room.bean;

import java.io.Serializable;

/**
 * Hat/seed popup config; Serializable, so betNumOptions must stay an int array.
 */
public class PopConfig implements Serializable {
    public String htmlSeedRule;    // 种树规则的URL
    public String htmlBeanExchange;// 魔法豆兑换帽子的URL
    public String entryIcon;    // 入口icon
    public String podTitle;        // 种子弹窗标题
    public String podPopContent;    // 种子弹窗内容
    public String sealTitle;    // 用户在充值的地方出现
    public String sealPopContent;    // 用户在充值的地方出现
    public String sealPopImageUrl;    // 用户在充值的地方出现
    public int enableStatus;    // 总开关 1：打开 ； 0：关闭
    public int sealGiftStatus;    // 违禁礼物属性 ； 1：封印  ; 0:正常,其他值表示解封印
    public int[] betNumOptions;    // 赌注初始化选择
    /**
     * Only the upper limit is stored; the lowest value comes from betNumOptions.
     */
    public int maxBetNum;        // 单次下注上线，下限为上面的最小值
    public int popTag;            // 弹窗状态 1，非当前房间 2，当前房间

    // 帽子功能是否开启
    public boolean isOpenHat() {
        // Only 1 turns the feature on; any other value counts as off.
        return enableStatus == 1;
    }
}
