/*
 * Holds a room's nick, uid, papaNo and avatar and carries them through a Parcel. writeToParcel and
 * the protected Parcel constructor share one fixed order (nick, uid, papaNo, avatar), so any
 * change must be made in both together. equals and hashCode both cover all four fields and so
 * agree with each other.
 */
package com.hi.xchat_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间用户【贡献】
 */

public class RoomContributeRoomInfo implements Parcelable {
    private String nick;
    private int uid;
    private int papaNo;
    private String avatar;

    public RoomContributeRoomInfo() {
    }

    public RoomContributeRoomInfo(String nick, int uid, int papaNo, String avatar) {
        this.nick = nick;
        this.uid = uid;
        this.papaNo = papaNo;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getPapaNo() {
        return papaNo;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPapaNo(int papaNo) {
        this.papaNo = papaNo;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RoomContributeRoomInfo{" +
                "nick='" + nick + '\'' +
                ", uid=" + uid +
                ", papaNo=" + papaNo +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomContributeRoomInfo)) return false;

        RoomContributeRoomInfo that = (RoomContributeRoomInfo) o;

        // The int fields are compared first; the strings are compared null-safely, with two nulls
        // counted as equal.
        if (getUid() != that.getUid()) return false;
        if (getPapaNo() != that.getPapaNo()) return false;
        if (getNick() != null ? !getNick().equals(that.getNick()) : that.getNick() != null)
            return false;
        return getAvatar() != null ? getAvatar().equals(that.getAvatar()) : that.getAvatar() == null;

    }

    @Override
    public int hashCode() {
        // Example: nick and avatar null, uid 1, papaNo 2 gives 0, then 31*0+1 = 1, then 31*1+2 =
        // 33, then 31*33+0 = 1023.
        int result = getNick() != null ? getNick().hashCode() : 0;
        result = 31 * result + getUid();
        result = 31 * result + getPapaNo();
        result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
        return result;
    }

    // Parcelable>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null strings across, so nick and avatar may be null.
        dest.writeString(this.nick);
        dest.writeInt(this.uid);
        dest.writeInt(this.papaNo);
        dest.writeString(this.avatar);
    }

    /**
     * Reads must match the writes in both type and position; uid and papaNo are both ints, so
     * swapping them here would silently exchange their values.
     */
    protected RoomContributeRoomInfo(Parcel in) {
        this.nick = in.readString();
        this.uid = in.readInt();
        this.papaNo = in.readInt();
        this.avatar = in.readString();
    }

    /**
     * RoomContributeDataInfo rebuilds its room through readParcelable, which locates this CREATOR.
     */
    public static final Parcelable.Creator<RoomContributeRoomInfo> CREATOR = new Parcelable.Creator<RoomContributeRoomInfo>() {
        @Override
        public RoomContributeRoomInfo createFromParcel(Parcel source) {
            return new RoomContributeRoomInfo(source);
        }

        @Override
        public RoomContributeRoomInfo[] newArray(int size) {
            return new RoomContributeRoomInfo[size];
        }
    };
}
