/*
 * Holds the visual and purchase settings for the star box as plain public fields, mostly image and
 * SVGA animation URLs. Included are box backgrounds per level band, summon popup backgrounds, tag
 * icons, key-buying options, the super-summon odds icons and the summon button look.
 */
package com.hi.xchat_core.room.bean;

import java.util.List;

/**
 * 功能描述：星星盒子配置
 */
public class StarBoxConfigBean {
    /**礼物盒子背景(单独能够显示时)*/
    public String starBoxBgUrl;
    /**普通等级礼物盒子背景*/
    public String normalGiftBgUrl;
    /**中等等级礼物盒子背景*/
    public String middleGiftBgUrl;
    /**高等等级礼物盒子背景*/
    public String higherGiftBgUrl;
    /**第2行3列最后面的背景*/
    public String secondGiftBgUrl;
    /**1-5等级礼物盒子背景大图*/
    public String normalGiftBigBgUrl;
    /**6-15等级*/
    public String middleGiftBigBgUrl;
    /**16-30等级*/
    public String higherGiftBigBgUrl;
    /**第2行3列*/
    public String secondGiftBigBgUrl;
    /**召唤成功弹层背景*/
    public String summonSuccessBgUrl;
    /**超级召唤成功弹层背景*/
    public String superSuccessBgUrl;
    /**本日限定-钥匙一元无限用*/
    public boolean autoBuyKey;
    /**金币购买钥匙h5地址*/
    public String buyKeyToH5;
    /**钥匙图标*/
    public String firstTagUrl;
    /**
     * Further tag icon URLs, following firstTagUrl.
     */
    public String secondTagUrl;
    public String thirdTagUrl;
    public String fourthTagUrl;
    /**前端显示超级召唤的概率*/
    public List<SummonIcon> summonIcon;
    /**点击立即召唤时的外观数据*/
    public SummonImg summonImg;
    /**
     * SVGA animation URLs for the prize levels, the opening, a single gift and the retry and share
     * icons.
     */
    public String higherPrizeGiftSvgaUrl;
    public String middlePrizeGiftSvgaUrl;
    public String normalPrizeGiftSvgaUrl;
    public String secondPrizeGiftSvgaUrl;
    public String openPrizeSvgaUrl;
    public String aloneGiftSvgaUrl;
    public String againSummonIconUrl;
    public String shareIconUrl;
    public int containerId;

    /**
     * Each entry pairs an icon with a frequency value; the list is shown as the super-summon odds.
     */
    public class SummonIcon {
        public String iconUrl;
        public int frequency;
    }

    public class SummonImg {
        public String imgUrl;
        public int type;
    }
}
