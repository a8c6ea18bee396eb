package com.hi.xchat_core.noble;

/**
 * docs: 贵族资源
 */
public interface NobleResourceType {

    /**
     * Resource value kinds; INVALID marks an unrecognised kind.
     */
    int INVALID = -1;//无效
    int IDS = 1;//资源id
    int URLS = 2;//资源地址
    int COLORS = 3;//颜色
    int SVGAS = 4;//svga
    int NINE_PATCH = 5;//9点图

    //type
    String KEY_LEVEL = "level";//所属贵族等级

    String KEY_RECOMMEND = "recommend";//大厅推荐次数

    String KEY_BANNER = "banner";//贵族等级标识

    String KEY_BADGE = "badge";//头像框,勋章

    String KEY_BUBBLE = "bubble";//聊天气泡

    String KEY_HEAD_WEAR = "headwear";//头饰

    String KEY_HALO = "halo";//麦上光环

    String KEY_OPEN_EFFECT = "open_effect";//特效

    String KEY_CARD_BG = "cardbg";//名片背景

    /**
     * Has no comment label; NobleInfo writes an int, not a String, under this key.
     */
    String KEY_ENTER_HIDE = "enterHide";

    String KEY_ZONE_BG = "zonebg";//背景墙背景


}
