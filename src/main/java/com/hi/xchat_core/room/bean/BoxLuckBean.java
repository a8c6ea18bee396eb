/*
 * One box-opening record: who opened it, which container and when, the prize's name, level, value
 * and image, and the key and prize counts.
 */
package com.hi.xchat_core.room.bean;

public class BoxLuckBean {
    public String id;
    public String nick;
    public String experUrl;
    public String charmLevelSeq;
    public String containerName;
    public long createTime;
    public String prizeName;
    public int prizeLevel;
    public int platformValue;
    public String url;


    public String prizeImgUrl;//开奖后获取的奖品的图片
    public int keyNum;//开奖用的钥匙
    public int grade;//本次能开的钥匙
    public int prizeNum;//送出去的数量
}
