/*
 * Describes one contributor in a room ranking: identity, avatar, level and medal data, noble
 * status, decoration, total gold contributed, a hide flag and a rank position.
 * RoomContributeDataInfo writes lists of it with writeTypedList and rebuilds them through this
 * class's CREATOR. writeToParcel and the protected Parcel constructor go through all sixteen
 * fields in one fixed order, and equals, hashCode and toString each cover all sixteen. A new field
 * therefore has to go into all five places, at the same position in both Parcel methods.
 */
package com.hi.xchat_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间用户【贡献】
 */

public class RoomContributeUserInfo implements Parcelable {
    /**
     * Checked first in equals and used as the starting value of hashCode.
     */
    private int uid;
    /**
     * Int value stored alongside uid; it is part of equality, the hash and the Parcel order.
     */
    private int papaNo;
    private String nick;
    /**
     * 头像url
     */
    private String avatar;
    /**
     * 用户性别	1-男；2-女；3-保密
     */
    private int gender;
    /**
     * 经验值等级
     */
    private int experSeq;
    /**
     * 经验值等级勋章path
     */
    private String experUrl;
    /**
     * 魅力值等级
     */
    private int charmSeq;
    /**
     * 魅力值等级勋章
     */
    private String charmUrl;
    /**
     * 贵族id
     */
    private int nobleId;
    /**
     * 贵族名称
     */
    private String nobleName;
    /**
     * 徽章
     */
    private String badge;
    /**
     * 麦位装饰
     */
    private String micDecorate;
    /**
     * 总共贡献了多少金币
     */
    private int goldAmount;
    /**
     * 是否隐藏，true：隐藏，false：显示
     */
    private boolean hide;
    /**
     * 排名
     */
    private int ranking;

    /**
     * Leaves every string null, every int 0 and hide false.
     */
    public RoomContributeUserInfo() {
    }

    /**
     * Parameters follow field declaration order; uid and papaNo are adjacent ints and many strings
     * sit side by side, so arguments passed in the wrong order still compile.
     */
    public RoomContributeUserInfo(int uid, int papaNo, String nick, String avatar, int gender, int experSeq, String experUrl, int charmSeq, String charmUrl, int nobleId, String nobleName, String badge, String micDecorate, int goldAmount, boolean hide, int ranking) {
        this.uid = uid;
        this.papaNo = papaNo;
        this.nick = nick;
        this.avatar = avatar;
        this.gender = gender;
        this.experSeq = experSeq;
        this.experUrl = experUrl;
        this.charmSeq = charmSeq;
        this.charmUrl = charmUrl;
        this.nobleId = nobleId;
        this.nobleName = nobleName;
        this.badge = badge;
        this.micDecorate = micDecorate;
        this.goldAmount = goldAmount;
        this.hide = hide;
        this.ranking = ranking;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBadge() {
        return badge;
    }

    public int getCharmSeq() {
        return charmSeq;
    }

    public String getCharmUrl() {
        return charmUrl;
    }

    public int getExperSeq() {
        return experSeq;
    }

    public String getExperUrl() {
        return experUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public String getMicDecorate() {
        return micDecorate;
    }

    public String getNick() {
        return nick;
    }

    public int getNobleId() {
        return nobleId;
    }

    public String getNobleName() {
        return nobleName;
    }

    public int getPapaNo() {
        return papaNo;
    }

    public int getRanking() {
        return ranking;
    }

    public int getUid() {
        return uid;
    }

    public boolean isHide() {
        return hide;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCharmSeq(int charmSeq) {
        this.charmSeq = charmSeq;
    }

    public void setCharmUrl(String charmUrl) {
        this.charmUrl = charmUrl;
    }

    public void setExperSeq(int experSeq) {
        this.experSeq = experSeq;
    }

    public void setExperUrl(String experUrl) {
        this.experUrl = experUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setMicDecorate(String micDecorate) {
        this.micDecorate = micDecorate;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
    }

    public void setPapaNo(int papaNo) {
        this.papaNo = papaNo;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RoomContributeUserInfo{" +
                "uid=" + uid +
                ", papaNo=" + papaNo +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", experSeq=" + experSeq +
                ", experUrl='" + experUrl + '\'' +
                ", charmSeq=" + charmSeq +
                ", charmUrl='" + charmUrl + '\'' +
                ", nobleId=" + nobleId +
                ", nobleName='" + nobleName + '\'' +
                ", badge='" + badge + '\'' +
                ", micDecorate='" + micDecorate + '\'' +
                ", goldAmount=" + goldAmount +
                ", hide=" + hide +
                ", ranking=" + ranking +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomContributeUserInfo)) return false;

        RoomContributeUserInfo that = (RoomContributeUserInfo) o;

        // Every int and boolean field is compared before the strings; because all sixteen fields
        // take part, entries that differ only in ranking or hide are unequal.
        if (getUid() != that.getUid()) return false;
        if (getPapaNo() != that.getPapaNo()) return false;
        if (getGender() != that.getGender()) return false;
        if (getExperSeq() != that.getExperSeq()) return false;
        if (getCharmSeq() != that.getCharmSeq()) return false;
        if (getNobleId() != that.getNobleId()) return false;
        if (getGoldAmount() != that.getGoldAmount()) return false;
        if (isHide() != that.isHide()) return false;
        if (getRanking() != that.getRanking()) return false;
        // String fields are compared null-safely: two nulls match, and null against a value does
        // not.
        if (getNick() != null ? !getNick().equals(that.getNick()) : that.getNick() != null)
            return false;
        if (getAvatar() != null ? !getAvatar().equals(that.getAvatar()) : that.getAvatar() != null)
            return false;
        if (getExperUrl() != null ? !getExperUrl().equals(that.getExperUrl()) : that.getExperUrl() != null)
            return false;
        if (getCharmUrl() != null ? !getCharmUrl().equals(that.getCharmUrl()) : that.getCharmUrl() != null)
            return false;
        if (getNobleName() != null ? !getNobleName().equals(that.getNobleName()) : that.getNobleName() != null)
            return false;
        if (getBadge() != null ? !getBadge().equals(that.getBadge()) : that.getBadge() != null)
            return false;
        return getMicDecorate() != null ? getMicDecorate().equals(that.getMicDecorate()) : that.getMicDecorate() == null;

    }

    @Override
    public int hashCode() {
        // Example: all ints 0, all strings null and hide true gives 0 up to the hide step, then
        // 31*0+1 = 1, then 31*1+0 = 31 after ranking.
        int result = getUid();
        result = 31 * result + getPapaNo();
        result = 31 * result + (getNick() != null ? getNick().hashCode() : 0);
        result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
        result = 31 * result + getGender();
        result = 31 * result + getExperSeq();
        result = 31 * result + (getExperUrl() != null ? getExperUrl().hashCode() : 0);
        result = 31 * result + getCharmSeq();
        result = 31 * result + (getCharmUrl() != null ? getCharmUrl().hashCode() : 0);
        result = 31 * result + getNobleId();
        result = 31 * result + (getNobleName() != null ? getNobleName().hashCode() : 0);
        result = 31 * result + (getBadge() != null ? getBadge().hashCode() : 0);
        result = 31 * result + (getMicDecorate() != null ? getMicDecorate().hashCode() : 0);
        result = 31 * result + getGoldAmount();
        result = 31 * result + (isHide() ? 1 : 0);
        result = 31 * result + getRanking();
        return result;
    }

    // Parcelable    >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the protected Parcel constructor field for field.
        dest.writeInt(this.uid);
        dest.writeInt(this.papaNo);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);
        dest.writeInt(this.experSeq);
        dest.writeString(this.experUrl);
        dest.writeInt(this.charmSeq);
        dest.writeString(this.charmUrl);
        dest.writeInt(this.nobleId);
        dest.writeString(this.nobleName);
        dest.writeString(this.badge);
        dest.writeString(this.micDecorate);
        dest.writeInt(this.goldAmount);
        // Stored as byte 1 for true and 0 for false.
        dest.writeByte(this.hide ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ranking);
    }

    /**
     * Reads the sixteen values in the order writeToParcel wrote them; ints and strings alternate,
     * so one misplaced read would shift every later field.
     */
    protected RoomContributeUserInfo(Parcel in) {
        this.uid = in.readInt();
        this.papaNo = in.readInt();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.experSeq = in.readInt();
        this.experUrl = in.readString();
        this.charmSeq = in.readInt();
        this.charmUrl = in.readString();
        this.nobleId = in.readInt();
        this.nobleName = in.readString();
        this.badge = in.readString();
        this.micDecorate = in.readString();
        this.goldAmount = in.readInt();
        // Any non-zero byte reads as true.
        this.hide = in.readByte() != 0;
        this.ranking = in.readInt();
    }

    /**
     * createTypedArrayList in RoomContributeDataInfo calls this once for each list element.
     */
    public static final Parcelable.Creator<RoomContributeUserInfo> CREATOR = new Parcelable.Creator<RoomContributeUserInfo>() {
        @Override
        public RoomContributeUserInfo createFromParcel(Parcel source) {
            return new RoomContributeUserInfo(source);
        }

        @Override
        public RoomContributeUserInfo[] newArray(int size) {
            return new RoomContributeUserInfo[size];
        }
    };
}
