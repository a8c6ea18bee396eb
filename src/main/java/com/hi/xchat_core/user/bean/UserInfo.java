/*
 * Holds a full user profile: identity numbers, display text, birth and voice data, counts, account
 * binding flags, photos, decorations, noble and level data, and relationship details. Most methods
 * are plain accessors. getNick turns null or empty into "", getEmotion maps the emotion code to an
 * entry of Constants.emotions, getStarStr derives a sign from birth through StarUtils, and isMan
 * tests the gender code. The copy constructor makes a shallow copy of a chosen set of fields, and
 * toString prints another chosen subset.
 */
package com.hi.xchat_core.user.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.Constants;
import com.hi.xchat_core.car.CarInfo;
import com.hi.xchat_core.decoration.bean.HeadWearInfo;
import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.noble.NobleInfo;
import com.hi.xchat_core.utils.StarUtils;

import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Function:用户信息
 */
public class UserInfo implements Serializable {

    /**
     * Matches the value 2 that the defUser comment gives for official accounts.
     */
    public static final int USER_TYPE_OFFICIAL = 2;

    private long uid;
    /**
     * Exposed only through getImUid; it has no setter, and the copy constructor does not copy it.
     */
    private String envUid;
    private long papaNo;
    private String nick;
    private String avatar;
    private int gender;
    private long birth;
    private String birthStr;
    private String signture;
    private String userVoice;
    private int voiceDura;
    private long followNum;
    private long fansNum;
    private long fortune;
    private int defUser;// 是否属于官方账号和客服 0 = true , 2 = 官方号,5 = 客服
    private String region;
    private int isRecommend;
    private String userDesc;
    private String phone;
    public int soundThumbs;
    public boolean isSoundThumbs;
    private List<UserTagsBean> certTags;

    @Ignore
    private ArrayList<UserPhoto> privatePhoto;
    private boolean hasPrettyPapaNo;
    /**
     * The initializer runs before either constructor body, so a no-arg instance keeps -1 until
     * setRemainDay is called, while the copy constructor overwrites it with the source value.
     */
    private int remainDay = -1;
    private HeadWearInfo userHeadwear;
    private String familyId;
    private boolean isBindPhone;
    private boolean isBindPasswd;
    private boolean isBindPaymentPwd;
    private int bindType;// 2=绑定微信，3=绑定QQ
    private int fullRoomId;

    private NobleInfo nobleUsers;
    private UserLevelVo userLevelVo;
    public String unionName;
    private boolean newUser;
    /**
     * Gson reads and writes this field under the JSON key carport.
     */
    @SerializedName("carport")
    private CarInfo mCarInfo;

    /**
     * propInfo has its own ornament and driver id and URL fields, and no code here keeps them in
     * step with the top-level ornamentsId, ornamentsUrl, driverId and driverUrl.
     */
    public PropInfoBean propInfo;
    public int ornamentsId;
    public String ornamentsUrl;
    public int driverId;
    public String driverUrl;

    public boolean isBindingId;
    private int years;//年龄
    private int emotion;//感情状态
    private String constellation;//星座

    /**
     * The copy is shallow: privatePhoto and nobleUsers refer to the same list and object as the
     * source, so a change through one instance shows in the other. Fields not assigned here stay
     * at null, 0 or false in the copy. These include envUid, isRecommend, phone, certTags,
     * userHeadwear, familyId, the bind flags, bindType, fullRoomId, userLevelVo, unionName,
     * mCarInfo and propInfo. A null argument throws NullPointerException on the first field read.
     */
    public UserInfo(UserInfo userInfo) {
        this.uid = userInfo.uid;
        this.papaNo = userInfo.papaNo;
        this.nick = userInfo.nick;
        this.avatar = userInfo.avatar;
        this.gender = userInfo.gender;
        this.birth = userInfo.birth;
        this.birthStr = userInfo.birthStr;
        this.signture = userInfo.signture;
        this.userVoice = userInfo.userVoice;
        this.voiceDura = userInfo.voiceDura;
        this.followNum = userInfo.followNum;
        this.fansNum = userInfo.fansNum;
        this.fortune = userInfo.fortune;
        this.defUser = userInfo.defUser;
        this.region = userInfo.region;
        this.userDesc = userInfo.userDesc;
        this.privatePhoto = userInfo.privatePhoto;
        this.nobleUsers = userInfo.nobleUsers;
        this.hasPrettyPapaNo = userInfo.hasPrettyPapaNo;
        this.remainDay = userInfo.remainDay;
        this.newUser = userInfo.newUser;
        this.ornamentsId = userInfo.ornamentsId;
        this.ornamentsUrl = userInfo.ornamentsUrl;
        this.driverId = userInfo.driverId;
        this.driverUrl = userInfo.driverUrl;
        this.years = userInfo.years;
        this.emotion = userInfo.emotion;
        this.constellation = userInfo.constellation;
    }

    /**
     * Leaves every field at its default except remainDay, which starts at -1.
     */
    public UserInfo() {

    }


    public String getAvatar() {
        return avatar;
    }

    public int getBindType() {
        return bindType;
    }

    public long getBirth() {
        return birth;
    }

    public String getBirthStr() {
        return birthStr;
    }

    public CarInfo getCarInfo() {
        return mCarInfo;
    }

    public List<UserTagsBean> getCertTags() {
        return certTags;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getDefUser() {
        return defUser;
    }

    /**
     * Uses emotion as an index into Constants.emotions only when it lies between 0 and length
     * minus 1; otherwise it returns the first entry. With a 4-entry array, emotion 3 returns entry
     * 3, while 4 or -1 both return entry 0. If the array were empty, the fallback would throw
     * ArrayIndexOutOfBoundsException.
     */
    public String getEmotion() {
        if (emotion > -1 && emotion < Constants.emotions.length) {
            return Constants.emotions[emotion];
        } else {
            return Constants.emotions[0];
        }
    }

    //    0=未知，1=单身，2=线上暗恋，3=热恋中,4=已分手，5=离异，6=已订婚，7=已结婚
    public int getEmotionState() {
        // Returns the raw code without the range check that getEmotion applies, so an out-of-range
        // value comes back unchanged.
        return emotion;
    }

    public String getFamilyId() {
        return familyId;
    }

    public long getFansNum() {
        return fansNum;
    }

    public long getFollowNum() {
        return followNum;
    }

    public long getFortune() {
        return fortune;
    }

    public int getFullRoomId() {
        return fullRoomId;
    }

    public int getGender() {
        return gender;
    }

    public String getImUid() {
        return envUid;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getNick() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so the result is never
        // null. A nick of only spaces comes back unchanged, and toString still prints the raw
        // field.
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    /**
     * getNobleInfo and getNobleUsers return the same field, and setNobleInfo is its only setter.
     */
    public NobleInfo getNobleInfo() {
        return nobleUsers;
    }

    public NobleInfo getNobleUsers() {
        return nobleUsers;
    }

    public long getPapaNo() {
        return papaNo;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<UserPhoto> getPrivatePhoto() {
        return privatePhoto;
    }

    public String getRegion() {
        return region;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public String getSignture() {
        return signture;
    }

    /**
     * Passes birth directly to the Date constructor, which takes milliseconds. A birth of 1000000
     * therefore becomes a Date at 1000000 ms after the epoch.
     */
    public String getStarStr() {
        // Long.valueOf(...).longValue() gives back birth unchanged, so the default birth of 0
        // yields the epoch itself. The result does not depend on the stored constellation string,
        // so getStarStr and getConstellation can disagree.
        return StarUtils.getConstellation(new Date(Long.valueOf(birth).longValue()));
    }

    public long getUid() {
        return uid;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public HeadWearInfo getUserHeadwear() {
        return userHeadwear;
    }

    public UserLevelVo getUserLevelVo() {
        return userLevelVo;
    }

    public String getUserVoice() {
        return userVoice;
    }

    public int getVoiceDura() {
        return voiceDura;
    }

    public int getYears() {
        return years;
    }

    public boolean isBindPasswd() {
        return isBindPasswd;
    }

    public boolean isBindPaymentPwd() {
        return isBindPaymentPwd;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isHasPrettyPapaNo() {
        return hasPrettyPapaNo;
    }

    /**
     * Only gender code 1 gives true; 0, 2 or any other value gives false.
     */
    public boolean isMan() {
        return gender == 1;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindPasswd(boolean bindPasswd) {
        isBindPasswd = bindPasswd;
    }

    public void setBindPaymentPwd(boolean bindPaymentPwd) {
        isBindPaymentPwd = bindPaymentPwd;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setBirthStr(String birthStr) {
        this.birthStr = birthStr;
    }

    public void setCarInfo(CarInfo carInfo) {
        mCarInfo = carInfo;
    }

    public void setCertTags(List<UserTagsBean> certTags) {
        this.certTags = certTags;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDefUser(int defUser) {
        this.defUser = defUser;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public void setFortune(long fortune) {
        this.fortune = fortune;
    }

    public void setFullRoomId(int fullRoomId) {
        this.fullRoomId = fullRoomId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasPrettyPapaNo(boolean hasPrettyPapaNo) {
        this.hasPrettyPapaNo = hasPrettyPapaNo;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNobleInfo(NobleInfo nobleUsers) {
        this.nobleUsers = nobleUsers;
    }

    public void setPapaNo(long papaNo) {
        this.papaNo = papaNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrivatePhoto(ArrayList<UserPhoto> privatePhoto) {
        this.privatePhoto = privatePhoto;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    public void setSignture(String signture) {
        this.signture = signture;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setUserHeadwear(HeadWearInfo userHeadwear) {
        this.userHeadwear = userHeadwear;
    }

    public void setUserLevelVo(UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    public void setUserVoice(String userVoice) {
        this.userVoice = userVoice;
    }

    public void setVoiceDura(int voiceDura) {
        this.voiceDura = voiceDura;
    }

    public void setYears(int years) {
        this.years = years;
    }

    @Override
    public String toString() {
        // Prints a subset of the fields, leaving out envUid, phone, certTags, propInfo, the bind
        // flags, years, emotion and constellation. String fields are wrapped in single quotes, so
        // a null nick shows as 'null'.
        return "UserInfo{" +
                "uid=" + uid +
                ", papaNo=" + papaNo +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", birth=" + birth +
                ", birthStr='" + birthStr + '\'' +
                ", signture='" + signture + '\'' +
                ", userVoice='" + userVoice + '\'' +
                ", voiceDura=" + voiceDura +
                ", followNum=" + followNum +
                ", fansNum=" + fansNum +
                ", fortune=" + fortune +
                ", defUser=" + defUser +
                ", region='" + region + '\'' +
                ", userDesc='" + userDesc + '\'' +
                ", privatePhoto=" + privatePhoto +
                ", hasPrettyPapaNo=" + hasPrettyPapaNo +
                ", remainDay=" + remainDay +
                ", nobleUsers=" + nobleUsers +
                ", userLevelVo=" + userLevelVo +
                ", userHeadwear=" + userHeadwear +
                ", mCarInfo=" + mCarInfo +
                ", newUser=" + newUser +
                '}';
    }
}
