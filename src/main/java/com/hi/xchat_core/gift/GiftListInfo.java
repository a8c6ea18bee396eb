/*
 * Gift list answer holding the gifts and the lucky-gift rule text, readable only through getters.
 */
package com.hi.xchat_core.gift;

import java.util.List;

/**
 * 礼物列表
 */
public class GiftListInfo {
    private List<GiftInfo> gift;
    /**
     * 幸运礼物规则
     */
    private String luckyGiftRule;

    public List<GiftInfo> getGift() {
        return gift;
    }

    public String getLuckyGiftRule() {
        return luckyGiftRule;
    }
}
