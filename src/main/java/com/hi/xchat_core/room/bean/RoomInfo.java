/*
 * Holds one room's data, both as public fields and through getters and setters, and can be passed
 * between Android components as a Parcelable or stored as a Serializable. The Parcel round trip
 * depends on writeToParcel and the protected Parcel constructor handling the same fields in the
 * same order. Some checks read shared app state: isOpenPkFunction asks the auth core for the
 * logged-in uid. updateAgoraInfo decodes the agora string and stores the result in the
 * RtcEngineManager singleton, so calling it changes audio settings for the whole app rather than
 * for this object alone.
 */
package com.hi.xchat_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hi.cat.utils.DesCipher;
import com.hi.cat.utils.JsonUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.io.Serializable;

/**
 * <p>  房间信息，顶部展示信息.
 *
 */
public class RoomInfo implements Parcelable, Serializable {
    /**普通房间*/
    public static final int ROOM_TYPE_NORMAL = 1;
    /**PK房间*/
    public static final int ROOM_TYPE_PK = 2;

    /**房间类型--拍卖房*/
    public static final int ROOMTYPE_AUCTION = 1;
    /**房间类型--轻聊房*/
    public static final int ROOMTYPE_LIGHT_CHAT = 2;
    /**房间类型--和播房*/
    public static final int ROOMTYPE_HOME_PARTY = 3;
    /**创建用户ID*/
    private long uid;
    /**属于哪个官族*/
    private int officeUser;
    /** 房间号，相当于房间的id */
    public long roomId;
    /**房主ID*/
    private long roomUid;
    /**房间标题*/
    public String title;
    /**房间类型  1拍卖房
     *         2轻聊房,
     *         3和播房*/
    private int type;
    /**房间描述*/
    private String roomDesc;
    /**房间图片*/
    private String backPic;
    /**房间配置是否有效*/
    private boolean valid;
    /** 房间是否被加密,true 则是加密房间 */
    public boolean hasPassword;
    /** 管理员身份,100:房主, 200:管理员，300:游客 */
    private int operatorStatus;
    /**房间的动画特效*/
    private boolean hasAnimationEffect;
    /**声音质量 */
    private int audioQuality;
    /**房间名称？ 感觉像推流用的*/
    private String meetingName;
    /**房间是否是靓号*/
    public boolean hasPrettyPapaNo;
    /**房间密码 */
    public String roomPwd;
    /**房间标签*/
    private String roomTag;
    /**tagId*/
    public int tagId;
    /**房间标签图片*/
    public String tagPict;
    /**房间人数(大厅暂无此字段,可能要走单独的获取房间人数接口)*/
    public int onlineNum;
    /**房间是不是推荐房间*/
    private byte isRecom;

    /**房间是否开启魅力值*/
    private boolean isCharm;

    /**房主昵称 (暂时大厅接口也返回了此字段, 但房主状态栏不需要了. 有需要记得提出来)*/
    public String homeowner;
    /**判断礼物盒子是否强制开启-用于大厅封面显示*/
    public boolean giftBoxEnable;
    /**是否有印章礼物头饰*/
    public boolean hatSealGift;
    /**是否有游戏头饰*/
    public boolean hatGameBol;
    /**是否是管理员*/
    public boolean manager;
    /**用于大厅封面显示*/
    public String coverUrl;
    /**用于大厅封面显示-透传背景图*/
    public String url;
    /**大厅信息json*/
    public String labelUrl;
    //隐藏信息
    public long papaNo;
    /**
     * Hidden flags with no getter-side logic except where noted: stateByUser feeds
     * isRoomBlackState, and pkSwitch feeds isPkRoom and isOpenPkFunction.
     */
    public boolean isPass;
    /**
     * A value of 1 makes isRoomBlackState return true; every other value, including the default 0,
     * reads as not blacked out.
     */
    public int stateByUser;
    public int heartbeatTime;
    /**
     * Both PK checks read this field. Any non-zero value lets the room creator open PK through
     * isOpenPkFunction, but isPkRoom needs exactly 2; for example, 1 passes the first check and
     * fails the second.
     */
    public int pkSwitch;
    //是否开启无限时长pk开关
    public boolean infinitePkSwitch;
    /**房间对应的登录用户ID*/
    private String envUid;
    /**声网配置信息 定制化*/
    private String agora;
    //房间类型
    //1-普通房间
    //4-PR自定义房间
    //8-PR官方宣传房
    public int isPermitRoom;

    //保留字段
    //当isPermitRoom==第三方包房方,已包房,未撮合前
    //1-申请撮合中
    //2-撮合结束
    //当isPermitRoom==4,PR自定义房间
    //1-嘉宾上麦需特殊权限
    //2-麦上拦截嘉宾
    public int micType;

    public int getAudioQuality() {
        return audioQuality;
    }

    public String getBackPic() {
        return backPic;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEnvUid() {
        return envUid;
    }

    public int getHeartbeatTime() {
        return heartbeatTime;
    }

    public String getHomeowner() {
        return homeowner;
    }

    /**
     * Returns the same envUid field as getEnvUid, so setting envUid changes both results.
     */
    public String getImUid() {
        return envUid;
    }

    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public byte getIsRecom() {
        return isRecom;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public int getOfficeUser() {
        return officeUser;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getOperatorStatus() {
        return operatorStatus;
    }

    public long getPapaNo() {
        return papaNo;
    }

    public int getPkSwitch() {
        return pkSwitch;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getStateByUser() {
        return stateByUser;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagPict() {
        return tagPict;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the same isCharm field as isOpenCharm; setCharm changes both.
     */
    public boolean isCharm() {
        return isCharm;
    }

    public boolean isGiftBoxEnable() {
        return giftBoxEnable;
    }

    public boolean isHasAnimationEffect() {
        return hasAnimationEffect;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public boolean isHasPrettyPapaNo() {
        return hasPrettyPapaNo;
    }

    public boolean isHatGameBol() {
        return hatGameBol;
    }

    public boolean isHatSealGift() {
        return hatSealGift;
    }

    public boolean isInfinitePkSwitch() {
        return infinitePkSwitch;
    }

    public boolean isManager() {
        return manager;
    }

    public boolean isOpenCharm() {
        return isCharm;
    }

    public boolean isOpenPkFunction() {
        // True only when the logged-in uid from the auth core equals uid (the creator field, not
        // roomUid) and pkSwitch is not 0. For example, if the current uid matches uid and pkSwitch
        // is 1, the result is true even though isPkRoom is false.
        return CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() == uid && pkSwitch != 0;
    }

    public boolean isPass() {
        return isPass;
    }

    /** 自定义房间(熟人房)   */
    public boolean isPersonRoom() {
        // Compares isPermitRoom to exactly 2; any other value, including the default 0, gives
        // false.
        return isPermitRoom == 2;
    }

    public boolean isPkRoom() {
        // Needs pkSwitch to be exactly 2; the values 0 and 1 both give false.
        return pkSwitch == 2;
    }

    public boolean isRoomBlackState() {
        // Only a stateByUser of exactly 1 counts as the blacked-out state.
        return stateByUser == 1;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    /**
     * Writes the one field behind both isCharm and isOpenCharm.
     */
    public void setCharm(boolean charm) {
        isCharm = charm;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEnvUid(String envUid) {
        this.envUid = envUid;
    }

    public void setGiftBoxEnable(boolean giftBoxEnable) {
        this.giftBoxEnable = giftBoxEnable;
    }

    public void setHasAnimationEffect(boolean hasAnimationEffect) {
        this.hasAnimationEffect = hasAnimationEffect;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setHasPrettyPapaNo(boolean hasPrettyPapaNo) {
        this.hasPrettyPapaNo = hasPrettyPapaNo;
    }

    public void setHatGameBol(boolean hatGameBol) {
        this.hatGameBol = hatGameBol;
    }

    public void setHatSealGift(boolean hatSealGift) {
        this.hatSealGift = hatSealGift;
    }

    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public void setHomeowner(String homeowner) {
        this.homeowner = homeowner;
    }

    public void setInfinitePkSwitch(boolean infinitePkSwitch) {
        this.infinitePkSwitch = infinitePkSwitch;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public void setIsRecom(byte isRecom) {
        this.isRecom = isRecom;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setOfficeUser(int officeUser) {
        this.officeUser = officeUser;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public void setPapaNo(long papaNo) {
        this.papaNo = papaNo;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public void setPkSwitch(int pkSwitch) {
        this.pkSwitch = pkSwitch;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setStateByUser(int stateByUser) {
        this.stateByUser = stateByUser;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Does nothing when agora is null or empty. Otherwise it DES-decrypts the string, parses the
     * resulting JSON into an AgoraBean and replaces RtcEngineManager's agoraBean with it. Any
     * failure in decryption or parsing is caught and printed. In that case the singleton keeps
     * whatever agoraBean it held before. Within this class, agora is only assigned from a Parcel.
     */
    public void updateAgoraInfo() {
        if (!TextUtils.isEmpty(agora)) {
            try {
                AgoraBean tmp = JsonUtils.fromJson(DesCipher.decrypt(agora), AgoraBean.class);
                RtcEngineManager.get().agoraBean = tmp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in a fixed order that the Parcel constructor reads back positionally.
        // A new field must go in at the same position in both places. Otherwise every later value
        // is read into the wrong field.
        dest.writeLong(this.uid);
        dest.writeInt(this.officeUser);
        dest.writeLong(this.roomId);
        dest.writeLong(this.roomUid);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.roomDesc);
        dest.writeString(this.backPic);
        // Each boolean is written as a single byte, 1 for true and 0 for false; the constructor
        // turns it back with != 0.
        dest.writeByte((byte) (this.valid ? 1 : 0));
        dest.writeByte((byte) (this.hasPassword ? 1 : 0));
        dest.writeInt(this.operatorStatus);
        dest.writeByte((byte) (this.hasAnimationEffect ? 1 : 0));
        dest.writeInt(this.audioQuality);
        dest.writeString(this.meetingName);
        dest.writeByte((byte) (this.hasPrettyPapaNo ? 1 : 0));
        dest.writeString(this.roomPwd);
        dest.writeString(this.roomTag);
        dest.writeInt(this.tagId);
        dest.writeString(this.tagPict);
        dest.writeInt(this.onlineNum);
        // isRecom is already a byte, so it is written as is, with no 1/0 conversion.
        dest.writeByte(this.isRecom);
        dest.writeByte((byte) (this.isCharm ? 1 : 0));
        dest.writeString(this.homeowner);
        dest.writeByte((byte) (this.giftBoxEnable ? 1 : 0));
        dest.writeByte((byte) (this.hatSealGift ? 1 : 0));
        dest.writeByte((byte) (this.hatGameBol ? 1 : 0));
        dest.writeByte((byte) (this.manager ? 1 : 0));
        dest.writeString(this.coverUrl);
        dest.writeString(this.url);
        dest.writeString(this.labelUrl);
        dest.writeLong(this.papaNo);
        dest.writeByte((byte) (this.isPass ? 1 : 0));
        dest.writeInt(this.stateByUser);
        dest.writeInt(this.heartbeatTime);
        dest.writeInt(this.pkSwitch);
        dest.writeByte((byte) (this.infinitePkSwitch ? 1 : 0));
        dest.writeString(this.envUid);
        // agora travels in its stored encoded form; updateAgoraInfo must be called on the
        // receiving side if the decoded settings are needed there.
        dest.writeString(this.agora);
        dest.writeInt(this.isPermitRoom);
        dest.writeInt(this.micType);
    }

    protected RoomInfo(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them, since a Parcel has no
        // field names. For example, reading officeUser before uid would put the 8-byte uid value
        // into the wrong slots and misalign everything after it.
        this.uid = in.readLong();
        this.officeUser = in.readInt();
        this.roomId = in.readLong();
        this.roomUid = in.readLong();
        this.title = in.readString();
        this.type = in.readInt();
        this.roomDesc = in.readString();
        this.backPic = in.readString();
        // Any non-zero byte counts as true, so only 0 reads back as false.
        this.valid = in.readByte() != 0;
        this.hasPassword = in.readByte() != 0;
        this.operatorStatus = in.readInt();
        this.hasAnimationEffect = in.readByte() != 0;
        this.audioQuality = in.readInt();
        this.meetingName = in.readString();
        this.hasPrettyPapaNo = in.readByte() != 0;
        this.roomPwd = in.readString();
        this.roomTag = in.readString();
        this.tagId = in.readInt();
        this.tagPict = in.readString();
        this.onlineNum = in.readInt();
        this.isRecom = in.readByte();
        this.isCharm = in.readByte() != 0;
        this.homeowner = in.readString();
        this.giftBoxEnable = in.readByte() != 0;
        this.hatSealGift = in.readByte() != 0;
        this.hatGameBol = in.readByte() != 0;
        this.manager = in.readByte() != 0;
        this.coverUrl = in.readString();
        this.url = in.readString();
        this.labelUrl = in.readString();
        this.papaNo = in.readLong();
        this.isPass = in.readByte() != 0;
        this.stateByUser = in.readInt();
        this.heartbeatTime = in.readInt();
        this.pkSwitch = in.readInt();
        this.infinitePkSwitch = in.readByte() != 0;
        this.envUid = in.readString();
        this.agora = in.readString();
        this.isPermitRoom = in.readInt();
        this.micType = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild RoomInfo objects from a
     * Parcel.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            // Returns an array of the given size with every element null.
            return new RoomInfo[size];
        }
    };
}
