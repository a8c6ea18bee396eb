/*
 * Display state of one light-up box slot: its icons, the gift dialog details, a key, received and
 * ready flags, and a level fraction.
 */
package com.hi.xchat_core.room.bean;

public class BoxLightUpBean {
    public String  showIcon;

    public String  dialogGiftName;
    public String  dialogGiftUrl;//礼物的图片
    public String  dialogDescription;
    public String  dialogCost;

    public int     key;

    public String  noLightIcon;




    public boolean isReceive;
    public boolean isOk;


    public int     levelFraction;
}
