/*
 * A gift entry listed by getPodGiftList and exchanged by giftId through exchangePodGift.
 */
package com.hi.xchat_core.market.bean;

public class PodGift {

    public int giftId;
    public int podNum;

    public String giftName;
    public String picUrl;
    public String vggUrl;
    public String tagUrl;

}
