/*
 * One draw record: time, user nick, hat name, pod count and user number.
 */
package com.hi.xchat_core.room.bean;

public class FortuneRecord {
    public String lotteryTime;
    public String userNick;
    public String hatName;

    public int    podCount;
    public String userPapano;//用户的号码，用于谁收到礼物
}
