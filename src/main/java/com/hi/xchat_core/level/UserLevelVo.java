/*
 * Carries a user's wealth and charm data as matching pairs: amounts, level sequence numbers, level
 * groups, level names and badge image URLs.
 */
package com.hi.xchat_core.level;

import java.io.Serializable;

/**
 * 用户等级：财富(exper)和魅力(charm)
 */
public class UserLevelVo implements Serializable {
    public long experAmount; //财富值
    public long charmAmount; //魅力值

    public int experLevelSeq; //财富等级序号
    public int charmLevelSeq; //魅力等级序号

    public String experLevelGrp; //财富等级组
    public String charmLevelGrp; //魅力等级组

    public String experLevelName; //财富等级
    public String charmLevelName; //魅力等级

    public String experUrl; //财富等级图片
    public String charmUrl; //魅力等级图片

    /**
     * Only the two image URLs have getters; the other fields are read directly.
     */
    public String getExperUrl() {
        return experUrl;
    }

    public String getCharmUrl() {
        return charmUrl;
    }
}
