/*
 * Home-page room entry: it extends RoomInfo with the host's gender, avatar, nick, badge, new-user
 * flag, noble, PK and level data, and blue and red integral values, and it can travel as
 * Parcelable or Serializable. The Parcel constructor first lets RoomInfo read its own fields and
 * then reads this class's fields, mirroring writeToParcel, which calls the superclass writer
 * before appending its own. The two must keep the same field order and types, or every later field
 * is read from the wrong position.
 */
package com.hi.xchat_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.noble.NobleInfo;
import com.hi.xchat_core.room.bean.RoomInfo;

import java.io.Serializable;

/**
 * 房间列表数据
 */
public class HomeRoom extends RoomInfo implements Parcelable, Serializable {
    private int gender;//:性别
    private String avatar;//:头像
    private String nick;//:昵称
    public boolean newUser;//": 是否新用户 true 是 ，false不是
    public String badge;
    public NobleInfo nobleUsers;
    public HomePkInfo pkInfo;
    public UserLevelVo userLevelVo;

    public int blueIntegral;
    public int redIntegral;

    /**
     * Reads in the exact order writeToParcel writes: superclass fields, then gender, avatar, nick,
     * badge, the newUser byte, blueIntegral and redIntegral.
     */
    protected HomeRoom(Parcel in) {
        super(in);
        gender = in.readInt();
        avatar = in.readString();
        nick = in.readString();
        badge = in.readString();
        // newUser travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        newUser = in.readByte() != 0;
        blueIntegral = in.readInt();
        redIntegral = in.readInt();
    }

    /**
     * Parcel readers such as RecommendInfo's createTypedArrayList use this to rebuild single rooms
     * and arrays of rooms.
     */
    public static final Creator<HomeRoom> CREATOR = new Creator<HomeRoom>() {
        @Override
        public HomeRoom createFromParcel(Parcel in) {
            return new HomeRoom(in);
        }

        @Override
        public HomeRoom[] newArray(int size) {
            return new HomeRoom[size];
        }
    };

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public UserLevelVo getUserLevelVo() {
        return userLevelVo;
    }

    public void setUserLevelVo(UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public NobleInfo getNobleUsers() {
        return nobleUsers;
    }

    public HomePkInfo getPkInfo() {
        return pkInfo;
    }

    public int getBlueIntegral() {
        return blueIntegral;
    }

    public int getRedIntegral() {
        return redIntegral;
    }

    public void setNobleUsers(NobleInfo nobleUsers) {
        this.nobleUsers = nobleUsers;
    }

    public void setPkInfo(HomePkInfo pkInfo) {
        this.pkInfo = pkInfo;
    }

    public void setBlueIntegral(int blueIntegral) {
        this.blueIntegral = blueIntegral;
    }

    public void setRedIntegral(int redIntegral) {
        this.redIntegral = redIntegral;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Superclass fields must go first because the Parcel constructor hands the parcel to
        // RoomInfo before reading anything here.
        super.writeToParcel(parcel, i);
        parcel.writeInt(gender);
        parcel.writeString(avatar);
        parcel.writeString(nick);
        parcel.writeString(badge);
        parcel.writeByte((byte) (newUser ? 1 : 0));
        parcel.writeInt(blueIntegral);
        parcel.writeInt(redIntegral);
    }


    @Override
    public int describeContents() {
        return 0;
    }

}
