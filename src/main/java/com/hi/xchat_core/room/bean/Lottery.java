/*
 * One draw entry: time, pod count, nick, hat name, draw count and user number.
 */
package com.hi.xchat_core.room.bean;

public class Lottery {
    public String lotteryTime;
    public int    podCount;
    public String userNick;
    public String hatName;
    public int lotteryCount;
    public String userPapano;
}
