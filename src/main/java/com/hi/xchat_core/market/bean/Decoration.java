/*
 * Describes one decoration, such as a car, head wear or tail light, as parsed from the server for
 * the shop or owned lists, and derives its display text and state from the raw fields. Category
 * checks read classify. Expiry compares the attached Ornament record's endAt with systemTime, and
 * purchase state builds on expiry. isInUse also needs the current array of equipped ids to be
 * filled in first.
 */
package com.hi.xchat_core.market.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Decoration implements Serializable {

    public String name;

    public long id;

    public String color;

    public String desc;

    public String bgUrl;

    /**
     * 道具分类： 1=》汽车, 2=》动态头饰, 3=》尾灯, 3 和 4 为 webp 动态道具
     */
    public int classify;

    public String taillight;

    public int platformValue;

    public int goldNum;

    @SerializedName("isSell")
    public boolean isShowOnly;

    public Ornament ornamentsRecord;

    /**
     * 2 - 短尾灯
     */
    private int layout;

    // -1 -> 永久
    private int days;

    /**
     * 未打折前的天数
     */
    private int original;

    // 当前系统时间，用于判断是否过期
    public long systemTime;

    public long[] current;

    public String timerShowTime = "";

    /**
     * 商城道具svga
     */
    public String svgaUrl;

    public String webpUrl;

    /**
     * 商城道具tagUrl
     */
    public String tagUrl;

    public String expireUrl;

    /**
     * 聊天气泡
     */
    public String bubbleAndroid;
    /**
     * 2倍聊天气泡
     */
    public String bubbleAndroidx2;
    /**
     * 3倍聊天气泡
     */
    public String bubbleAndroidx3;

    /**
     * 道具当前状态 0-上架 1-下架
     */
    private int status;

    // 用来标记是否被选中
    public boolean isSelected=false;

    public boolean isSend;

    /**
     * Show-only items, mapped from JSON isSell, return desc instead of a term; otherwise -1 gives
     * "永久" and, for example, 30 gives "30天".
     */
    public String getDays() {
        if (isShowOnly) {
            return desc;
        }
        return days == -1 ? "永久" : days + "天";
    }

    public String getOriginal() {
        return original == -1 ? "永久" : original + "天";
    }

    public boolean isCar() {
        return classify == 1;
    }

    public boolean isHeadWear() {
        return classify == 2;
    }

    public boolean isTailLight() {
        return classify == 3;
    }

    public boolean isShortTailLight() {
        return layout == 2;
    }

    /**
     * 用来判断是否被使用
     */
    public boolean isInUse() {
        boolean is = false;
        // current must be set before calling, because the loop reads it directly; an item counts
        // as in use only if its id appears there and isSend is false.
        for (long l : current) {
            if (l == this.id) {
                is = true;
                break;
            }
        }
        if (isSend||!is) return false;
        return true;
    }

    /**
     * 判断当前道具是否为动态道具
     */
    public boolean isLoadWebp() {
        // Covers classify 3 and 4, while isTailLight matches 3 only.
        return classify == 3 ||classify == 4;
    }

    /**
     * 此道具是否为永久
     */
    public boolean isPermanent() {
        return days == -1;
    }

    /**
     * 是否下架
     */
    public boolean isOffShelf() {
        return status == 1;
    }

    /**
     * 此道具是否已过期，没有使用记录时视为未过期
     */
    public boolean isOverdue() {
        // Example: days 30, endAt 1000 and systemTime 2000 give true; with days -1 or no record
        // the result is false. Both times are compared as raw longs, so they must share a unit.
        return ornamentsRecord != null && !isPermanent() && ornamentsRecord.endAt < systemTime;
    }

    /**
     * 已购买：有使用记录且没有过期，否则点击走购买
     */
    public boolean isPurchased() {
        // A permanent item with a record always counts as purchased, since isOverdue returns false
        // when days is -1.
        return ornamentsRecord != null && !isOverdue();
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setOriginal(int original) {
        this.original = original;
    }
}
