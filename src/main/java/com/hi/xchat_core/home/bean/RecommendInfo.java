/*
 * One recommendation section: a type, icon, title, tagId and a list of HomeRoom, sendable as
 * Parcelable or Serializable. writeToParcel writes type, icon, title and then the room list, and
 * the Parcel constructor reads them back in that order, rebuilding each room through
 * HomeRoom.CREATOR.
 */
package com.hi.xchat_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RecommendInfo implements Parcelable, Serializable {
    private int type;
    private String icon;
    private String title;
    private String tagId;
    private List<HomeRoom> roomList;

    /**
     * This no-argument constructor leaves every field at its default, for callers that fill the
     * object through setters.
     */
    public RecommendInfo() {
    }

    public String getIcon() {
        return icon;
    }

    public List<HomeRoom> getRoomList() {
        return roomList;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRoomList(List<HomeRoom> roomList) {
        this.roomList = roomList;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(icon);
        parcel.writeString(title);
        parcel.writeTypedList(roomList);
    }

    protected RecommendInfo(Parcel in) {
        type = in.readInt();
        icon = in.readString();
        title = in.readString();
        // The room list comes last and depends on HomeRoom's own parcel order, so any change there
        // changes how this list is read.
        roomList = in.createTypedArrayList(HomeRoom.CREATOR);
    }

    public static final Creator<RecommendInfo> CREATOR = new Creator<RecommendInfo>() {
        @Override
        public RecommendInfo createFromParcel(Parcel in) {
            return new RecommendInfo(in);
        }

        @Override
        public RecommendInfo[] newArray(int size) {
            return new RecommendInfo[size];
        }
    };
}
