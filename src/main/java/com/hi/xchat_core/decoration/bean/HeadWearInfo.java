/*
 * Holds one headwear record with plain getters and setters and no logic linking any two fields.
 * Being Serializable, it can be passed whole between components, so added fields should also be
 * serializable. Primitive fields cannot hold null, so a missing number reads as 0 and a missing
 * flag as false.
 */
package com.hi.xchat_core.decoration.bean;

import java.io.Serializable;

/**
 * 头环信息
 */
public class HeadWearInfo implements Serializable {

    /**
     * comeFrom : 1
     * createTime : 1549708623000
     * days : 1
     * effect :
     * enable : true
     * expireDays : 0
     * headwearId : 10
     * headwearName : 升级
     * labelType : 1
     * limitDesc : null
     * name : 升级
     * originalPrice : null
     * pic : 图片地址
     * price : null
     * redirectLink :
     * renewPrice : null
     * seq : 1
     * status : 1
     * updateTime : 1549708623000
     * used : true
     */

    private int comeFrom;
    /**
     * Stored as long because the sample value has 13 digits, more than int's maximum of
     * 2147483647; updateTime is long for the same reason.
     */
    private long createTime;
    /**
     * Kept separately from expireDays; nothing here derives one from the other.
     */
    private int days;
    private String effect;
    /**
     * Boolean getters here take the form isEnable and isUsed, the form bean tools expect for
     * boolean properties.
     */
    private boolean enable;
    private int expireDays;
    /**
     * An int here, while Api takes headwearId as a String, so callers convert it before a request.
     */
    private int headwearId;
    /**
     * The sample gives headwearName and name the same value, but the class stores them apart and
     * never syncs them.
     */
    private String headwearName;
    private int labelType;
    private String limitDesc;
    private String name;
    /**
     * When unset this reads as 0, which this class cannot tell apart from a real price of zero;
     * price and renewPrice behave the same.
     */
    private int originalPrice;
    private String pic;
    private int price;
    private String redirectLink;
    private int renewPrice;
    /**
     * Only stored; this class applies no ordering by seq.
     */
    private int seq;
    /**
     * A plain int code with no constants or checks here.
     */
    private int status;
    private long updateTime;
    private boolean used;

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getHeadwearId() {
        return headwearId;
    }

    public void setHeadwearId(int headwearId) {
        this.headwearId = headwearId;
    }

    public String getHeadwearName() {
        return headwearName;
    }

    public void setHeadwearName(String headwearName) {
        this.headwearName = headwearName;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public int getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
