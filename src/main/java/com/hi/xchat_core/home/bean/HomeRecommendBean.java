/*
 * Public-field holder for a recommended host, where isLike and isPlaying are also changed on the
 * client after parsing.
 */
package com.hi.xchat_core.home.bean;

/**
 * 首页推荐主播
 */
public class HomeRecommendBean {
    public long uid;
    public String nick;
    /**
     * 头像
     */
    public String url;
    public int gender;
    /**
     * 声音签名和它的时长(秒)
     */
    public String userVoice;
    public int voiceDura;
    /**
     * 是否已关注
     */
    public boolean isLike;
    /**
     * 所在房间，0 不在房间
     */
    public long inRoomUid;
    /**
     * 本地标记：正在播放声音签名
     */
    public boolean isPlaying;

    /**
     * Gender 1 counts as male; 0 or any other code does not.
     */
    public boolean isMan() {
        return gender == 1;
    }

    /**
     * Only ever sets isLike to true; nothing here clears it.
     */
    public void setFollowed() {
        isLike = true;
    }
}
