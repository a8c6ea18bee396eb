/*
 * Bundles one room summary with ranked contributor lists so the whole set can travel between
 * Android components as a Parcel. It is built either with separate day, week and total lists
 * through the four-argument constructor, or with one list through the two-argument constructor;
 * any list not passed in stays null. writeToParcel and the protected Parcel constructor must
 * handle the five fields in the same order, room first and then the four lists. equals and
 * hashCode read room and the three period lists only.
 */
package com.hi.xchat_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomContributeDataInfo implements Parcelable {
    public static final String TYPE_ROOM_DAY_RANKING = "day";
    public static final String TYPE_ROOM_WEEK_RANKING = "week";
    public static final String TYPE_ROOM_TOTAL_RANKING = "total";

    /**
     * Written with writeParcelable, so its class name travels with it, and a null room reads back
     * as null.
     */
    private RoomContributeRoomInfo room;
    private ArrayList<RoomContributeUserInfo> dayRankings;
    private ArrayList<RoomContributeUserInfo> weekRankings;
    private ArrayList<RoomContributeUserInfo> totalRankings;
    /**
     * Single-list form set by the two-argument constructor; equals and hashCode never read it, so
     * two objects differing only here compare equal and hash the same.
     */
    private ArrayList<RoomContributeUserInfo> rankings;

    public RoomContributeDataInfo() {
    }

    /**
     * Leaves rankings null.
     */
    public RoomContributeDataInfo(RoomContributeRoomInfo room, ArrayList<RoomContributeUserInfo> dayRankings, ArrayList<RoomContributeUserInfo> weekRankings, ArrayList<RoomContributeUserInfo> totalRankings) {
        this.room = room;
        this.dayRankings = dayRankings;
        this.weekRankings = weekRankings;
        this.totalRankings = totalRankings;
    }

    /**
     * Leaves the day, week and total lists null.
     */
    public RoomContributeDataInfo(RoomContributeRoomInfo room, ArrayList<RoomContributeUserInfo> rankings) {
        this.room = room;
        this.rankings = rankings;
    }

    public ArrayList<RoomContributeUserInfo> getDayRankings() {
        return dayRankings;
    }

    public ArrayList<RoomContributeUserInfo> getRankings() {
        return rankings;
    }

    public RoomContributeRoomInfo getRoom() {
        return room;
    }

    public ArrayList<RoomContributeUserInfo> getTotalRankings() {
        return totalRankings;
    }

    public ArrayList<RoomContributeUserInfo> getWeekRankings() {
        return weekRankings;
    }

    public void setDayRankings(ArrayList<RoomContributeUserInfo> dayRankings) {
        this.dayRankings = dayRankings;
    }

    public void setRankings(ArrayList<RoomContributeUserInfo> rankings) {
        this.rankings = rankings;
    }

    public void setRoom(RoomContributeRoomInfo room) {
        this.room = room;
    }

    public void setTotalRankings(ArrayList<RoomContributeUserInfo> totalRankings) {
        this.totalRankings = totalRankings;
    }

    public void setWeekRankings(ArrayList<RoomContributeUserInfo> weekRankings) {
        this.weekRankings = weekRankings;
    }

    @Override
    public String toString() {
        return "RoomContributeDataInfo{" +
                "room=" + room +
                ", dayRankings=" + dayRankings +
                ", weekRankings=" + weekRankings +
                ", totalRankings=" + totalRankings +
                ", rankings=" + rankings +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomContributeDataInfo)) return false;

        RoomContributeDataInfo that = (RoomContributeDataInfo) o;

        // Each check counts two nulls as equal and null against non-null as different; list
        // equality compares elements in order through RoomContributeUserInfo.equals.
        if (getRoom() != null ? !getRoom().equals(that.getRoom()) : that.getRoom() != null)
            return false;
        if (getDayRankings() != null ? !getDayRankings().equals(that.getDayRankings()) : that.getDayRankings() != null)
            return false;
        if (getWeekRankings() != null ? !getWeekRankings().equals(that.getWeekRankings()) : that.getWeekRankings() != null)
            return false;
        return getTotalRankings() != null ? getTotalRankings().equals(that.getTotalRankings()) : that.getTotalRankings() == null;

    }

    @Override
    public int hashCode() {
        // Combines with multiplier 31, and a null field adds 0; with every field null the result
        // is 0, and with only totalRankings set the result is that list's own hash, because every
        // earlier step stays 0.
        int result = getRoom() != null ? getRoom().hashCode() : 0;
        result = 31 * result + (getDayRankings() != null ? getDayRankings().hashCode() : 0);
        result = 31 * result + (getWeekRankings() != null ? getWeekRankings().hashCode() : 0);
        result = 31 * result + (getTotalRankings() != null ? getTotalRankings().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in exactly this order; a null list is written as
        // a -1 count and comes back as null, not as an empty list.
        dest.writeParcelable(this.room, flags);
        dest.writeTypedList(this.dayRankings);
        dest.writeTypedList(this.weekRankings);
        dest.writeTypedList(this.totalRankings);
        dest.writeTypedList(this.rankings);
    }

    protected RoomContributeDataInfo(Parcel in) {
        // The loader of RoomContributeRoomInfo lets readParcelable resolve the class name written
        // by writeParcelable.
        this.room = in.readParcelable(RoomContributeRoomInfo.class.getClassLoader());
        this.dayRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        this.weekRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        this.totalRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        this.rankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
    }

    /**
     * Android's Parcelable contract needs this static CREATOR; it hands each Parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<RoomContributeDataInfo> CREATOR = new Parcelable.Creator<RoomContributeDataInfo>() {
        @Override
        public RoomContributeDataInfo createFromParcel(Parcel source) {
            return new RoomContributeDataInfo(source);
        }

        @Override
        public RoomContributeDataInfo[] newArray(int size) {
            return new RoomContributeDataInfo[size];
        }
    };
}
