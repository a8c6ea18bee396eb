/*
 * Gift definition with id, name, gold price, images, effect animation, corner tag, backpack count
 * and gift-box pictures, all mutable through setters. The class is Serializable, so a gift can
 * travel in an Intent or Bundle extra, as long as every field stays serializable.
 */
package com.hi.xchat_core.gift;

import java.io.Serializable;

/**
 * 礼物；礼物消息用 fastjson 解析它，所以每个字段都有 setter
 */
public class GiftInfo implements Serializable {
    private int giftId;
    private String giftName;
    private int goldPrice;
    private String giftUrl;
    private String picUrl;
    /**
     * 是否有特效动画
     */
    private boolean hasVggPic;
    private String vggUrl;
    /**
     * 角标
     */
    private String tagUrl;
    /**
     * 背包里的数量
     */
    private int count;
    /**
     * 礼盒开启/背景图
     */
    private String giftBoxOpenUrl;
    private String giftBoxBgUrl;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * A bean-style parser maps the getter name isHasVggPic to the property hasVggPic.
     */
    public boolean isHasVggPic() {
        return hasVggPic;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    /**
     * Filled only for backpack gifts. It stays 0 when the JSON has no count.
     */
    public int getCount() {
        return count;
    }

    public String getGiftBoxOpenUrl() {
        return giftBoxOpenUrl;
    }

    public String getGiftBoxBgUrl() {
        return giftBoxBgUrl;
    }

    /**
     * fastjson fills each field by name through its public setter. Without the setter, that field
     * keeps its default when a message is parsed.
     */
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setHasVggPic(boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public void setGiftBoxOpenUrl(String giftBoxOpenUrl) {
        this.giftBoxOpenUrl = giftBoxOpenUrl;
    }

    public void setGiftBoxBgUrl(String giftBoxBgUrl) {
        this.giftBoxBgUrl = giftBoxBgUrl;
    }
}
