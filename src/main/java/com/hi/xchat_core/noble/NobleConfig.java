/*
 * Describes the decoration resources of one noble level: each field maps a JSON key (zonebg,
 * banner, headwear, open_effect and the others) to a list of resource path strings, and level is
 * kept as a string. Gson's @SerializedName binds each field to its key, so a Java field can be
 * renamed freely, but changing an annotation value stops that key from being read from stored or
 * fetched JSON. A key that is absent or null in the JSON leaves its list null, so each getter
 * needs a null check.
 */
package com.hi.xchat_core.noble;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NobleConfig implements Serializable {


    /**
     * zonebg : null
     * banner : ["noble\\levelbg\\gold\\banner\\card_noble_ani_001_icon_aiyanpenxiue@2x.png"]
     * level : 3
     * halo : null
     * headwear : ["noble\\levelbg\\gold\\head\\card_noble_ani_001_icon_aiyanpenxiue@2x.png","noble\\levelbg\\gold\\head\\card_noble_ani_001_icon_aiyanpenxiue@2x.png"]
     * recommend : null
     * bubble : null
     * cardbg : null
     * badge : null
     * open_effect : null
     */

    @SerializedName("zonebg")
    private List<String> zoneBg;
    /**
     * A list per key lets one level carry several images, as the sample comment shows for headwear
     * with two entries.
     */
    @SerializedName("banner")
    private List<String> banner;
    /**
     * A string even though the sample value is numeric; NobleDataManager looks configs up by map
     * key, not by this field.
     */
    @SerializedName("level")
    private String level;
    @SerializedName("halo")
    private List<String> halo;
    /**
     * The JSON key is all lowercase while the field is camel case; the annotation is what ties the
     * two together.
     */
    @SerializedName("headwear")
    private List<String> headWear;
    @SerializedName("recommend")
    private List<String> recommend;
    @SerializedName("bubble")
    private List<String> bubble;
    @SerializedName("cardbg")
    private List<String> cardBg;
    @SerializedName("badge")
    private List<String> badge;
    /**
     * The underscore in the JSON key has no match in the Java name, so this field is read only
     * because of the annotation.
     */
    @SerializedName("open_effect")
    private List<String> openEffect;

    public List<String> getZoneBg() {
        return zoneBg;
    }

    public void setZoneBg(List<String> zoneBg) {
        this.zoneBg = zoneBg;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<String> getHalo() {
        return halo;
    }

    public void setHalo(List<String> halo) {
        this.halo = halo;
    }

    public List<String> getHeadWear() {
        return headWear;
    }

    public void setHeadWear(List<String> headWear) {
        this.headWear = headWear;
    }

    public List<String> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<String> recommend) {
        this.recommend = recommend;
    }

    public List<String> getBubble() {
        return bubble;
    }

    public void setBubble(List<String> bubble) {
        this.bubble = bubble;
    }

    public List<String> getCardBg() {
        return cardBg;
    }

    public void setCardBg(List<String> cardBg) {
        this.cardBg = cardBg;
    }

    public List<String> getBadge() {
        return badge;
    }

    public void setBadge(List<String> badge) {
        this.badge = badge;
    }

    public List<String> getOpenEffect() {
        return openEffect;
    }

    public void setOpenEffect(List<String> openEffect) {
        this.openEffect = openEffect;
    }
}
