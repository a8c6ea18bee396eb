/*
 * Carries a user's noble level and its cosmetic resources, filled by Gson from server JSON or
 * rebuilt from a key/value map. Gson's alternate names let one field be read from several payload
 * shapes. toMap and the map constructor exchange a subset of the fields through the
 * NobleResourceType keys. toMap substitutes level-based values from NobleUtil for an empty open
 * effect or banner, so a map built from a sparse object still carries those two entries. The two
 * hide privileges are stored as ints and exposed as booleans that treat any positive value as
 * enabled.
 */
package com.hi.xchat_core.noble;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户贵族信息
 */
public class NobleInfo implements Serializable {

    /**
     * Gson reads the level from whichever of nobleId, level or id is present, and writes it back
     * under nobleId when serializing.
     */
    @SerializedName( value = "nobleId" , alternate = {"level","id"})
    private int level;//贵族等级
    /**
     * Has no annotation, so Gson binds it to the JSON key expire.
     */
    private long expire;

    @SerializedName(value = "nobleName" , alternate = {"name"})
    private String name;//贵族名称

    /*  权益  */
    @SerializedName(value = "recomCount")
    private int recomCount;//大厅推荐次数  recommend
    @SerializedName(value = "goodNum")
    private int goodNum;//靓号折扣  goodNum
    @SerializedName(value = "roomBackground")
    private String roomBg;
    @SerializedName(value = "zonebg")
    private String zoneBg;

    @SerializedName(value = "cardbg")
    private String cardBg;

    private String banner;

    private String badge;//徽章   -》  靠贵族等级进行区分
    @SerializedName(value = "chatBubble",alternate = {"bubble"})
    private String bubble;//气泡
    @SerializedName(value = "micDecorate" , alternate = {"headwear"})
    private String headWear;//头饰
    @SerializedName(value = "open_effect")
    private String openEffect;//特效
    @SerializedName(value = "micHalo")
    private String halo;//麦上光环

    @SerializedName(value = "enterHide")
    private int enterHide;//进场隐身
    @SerializedName(value = "rankHide")
    private int rankHide;//排行隐藏

    public String getBadge() {
        return badge;
    }

    public String getBanner() {
        return banner;
    }

    public String getBubble() {
        return bubble;
    }

    public String getCardBg() {
        return cardBg;
    }

    /**
     * 进场隐身
     * @return  true:开启  false:关闭
     */
    public boolean isNobleEnterHide(){
        // Any positive value counts as on, so 2 reads as true while 0 and negative values read as
        // false.
        return enterHide > 0;
    }

    public long getExpire() {
        return expire;
    }

    /**
     * 靓号折扣
     */
    public int getGoodNum() {
        return goodNum;
    }

    public String getHalo() {
        return halo;
    }

    public String getHeadWear() {
        return headWear;
    }

    public int getItemCounts(){
        // Depends only on the current level, so the result follows any later setLevel call.
        return NobleUtil.getNobleRightItemCounts(level);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOpenEffect() {
        return openEffect;
    }

    /**
     * 排行隐藏
     */
    public boolean isNobleRankHide(){
        return rankHide > 0;
    }

    public int getRecomCount() {
        return recomCount;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public String getZoneBg() {
        return zoneBg;
    }

    public int getEnterHide() {
        return enterHide;
    }

    public int getRankHide() {
        return rankHide;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    public void setCardBg(String cardBg) {
        this.cardBg = cardBg;
    }

    @SerializedName("")
    public void setEnterHide(int transparent) {
        this.enterHide = transparent;
    }

    /**
     * Stores true as 1 and false as 0, which isNobleEnterHide reads back as true and false.
     */
    public void setEnterHide(boolean enable){
        this.enterHide = enable ? 1 : 0;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setHalo(String halo) {
        this.halo = halo;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenEffect(String openEffect) {
        this.openEffect = openEffect;
    }

    public void setRankHide(int rankHide) {
        this.rankHide = rankHide;
    }

    /**
     * Stores true as 1 and false as 0, matching the > 0 test in isNobleRankHide.
     */
    public void setRankHide(boolean rankHide){
        this.rankHide = rankHide ? 1 : 0;
    }

    public void setRecomCount(int recomCount) {
        this.recomCount = recomCount;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }

    public void setZoneBg(String zoneBg) {
        this.zoneBg = zoneBg;
    }

    /**
     * Writes level, badge, bubble, headwear, open effect, banner, halo and enterHide into ret and
     * returns it, creating an 8-capacity HashMap when ret is null. Entries already under these
     * keys are overwritten and all other entries are kept. Name, expire, rankHide, the backgrounds
     * and the counts are not written.
     */
    public Map<String ,Object> toMap(Map<String ,Object> ret){
        if(ret == null){
            ret = new HashMap<>(8);
        }
        // Level goes in as a String, so level 3 becomes "3", which the map constructor parses
        // back.
        ret.put(NobleResourceType.KEY_LEVEL,String.valueOf(level));
        ret.put(NobleResourceType.KEY_BADGE,badge);
        ret.put(NobleResourceType.KEY_BUBBLE,bubble);
        ret.put(NobleResourceType.KEY_HEAD_WEAR,headWear);
        // TextUtils.isEmpty covers both null and "". With level 3 and no open effect, the entry
        // becomes NobleUtil.getOpenEffectByLevel(3), and the banner on the next line follows the
        // same rule.
        ret.put(NobleResourceType.KEY_OPEN_EFFECT,TextUtils.isEmpty(openEffect) ? NobleUtil.getOpenEffectByLevel(level) : openEffect);
        ret.put(NobleResourceType.KEY_BANNER, TextUtils.isEmpty(banner) ? NobleUtil.getBannerByLevel(level) : banner);
        ret.put(NobleResourceType.KEY_HALO,halo);
        // Stored as a boxed Integer, unlike level, which is stored as a String.
        ret.put(NobleResourceType.KEY_ENTER_HIDE,enterHide);
        return ret;
    }

    /**
     * Needs a non-null map. It reads back only level and the five string resources, so enterHide
     * and every other field keep their Java defaults.
     */
    public NobleInfo(Map<String, Object> ret) {
        Object _level = ret.get(NobleResourceType.KEY_LEVEL);
        // Accepts either an Integer or the String form that toMap writes. Any other type, or a
        // missing key, leaves level at 0, and a non-numeric String throws NumberFormatException.
        if(_level instanceof Integer){
            this.level = (Integer) _level;
        }else if(_level instanceof String){
            this.level = Integer.valueOf((String) _level);
        }
        // Each of these values must be a String or null, because any other type makes the cast
        // throw ClassCastException.
        this.badge = (String) ret.get(NobleResourceType.KEY_BADGE);
        this.bubble = (String) ret.get(NobleResourceType.KEY_BUBBLE);
        this.headWear = (String) ret.get(NobleResourceType.KEY_HEAD_WEAR);
        this.openEffect = (String) ret.get(NobleResourceType.KEY_OPEN_EFFECT);
        this.banner = (String) ret.get(NobleResourceType.KEY_BANNER);
        this.halo = (String) ret.get(NobleResourceType.KEY_HALO);
    }

    /**
     * No-arg constructor, used when fields are filled through setters or by Gson.
     */
    public NobleInfo() {
    }

}
