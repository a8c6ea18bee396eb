/*
 * Holds a user's profile as mapped by Gson, with the JSON keys uid and nick read into userId and
 * nickName, plus nested charm and wealth level data.
 */
package com.netease.nim.uikit.common.bean;

import com.google.gson.annotations.SerializedName;

public class ReflexUserBean {
    @SerializedName("uid")
    public String userId;
    @SerializedName("nick")
    public String nickName;
    public String avatar;
    public int ornamentsId;
    public int gender; //1-男  2-女
    public String ornamentsUrl;
    public UserLevel userLevelVo; //用户等级

    public class UserLevel {
        public long charmAmount; //魅力值
        public long experAmount; //财富值

        public int charmLevelSeq; //魅力等级序号
        public int experLevelSeq; //财富等级序号

        public String charmLevelGrp; //魅力等级组
        public String experLevelGrp; //财富等级组

        public String charmLevelName; // 魅力等级
        public String experLevelName; //财富等级

        public String charmUrl; //魅力等级图片
        public String experUrl; //财富等级图片
    }

    /**
     * Any gender value other than 1 or 2, including the default 0, makes both isMan and isWoman
     * return false.
     */
    public boolean isMan() {
        return gender == 1;
    }

    public boolean isWoman() {
        return gender == 2;
    }
}
