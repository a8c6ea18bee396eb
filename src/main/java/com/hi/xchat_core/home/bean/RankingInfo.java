/*
 * Carries three ranking lists, starList, nobleList and roomList, each made of Ranking entries,
 * across Parcel boundaries. writeToParcel writes the three lists with writeTypedList, and the
 * Parcel constructor reads them back with createTypedArrayList using Ranking.CREATOR. Both keep
 * the same star, noble, room order, and swapping either order would put entries in the wrong list.
 * Each Ranking in turn writes and reads its five fields in one fixed order.
 */
package com.hi.xchat_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RankingInfo implements Parcelable {

    public List<Ranking> starList;
    public List<Ranking> nobleList;
    public List<Ranking> roomList;


    protected RankingInfo(Parcel in) {
        // createTypedArrayList returns a null list when writeTypedList was given null, so a list
        // that is missing on the sending side stays null here.
        starList = in.createTypedArrayList(Ranking.CREATOR);
        nobleList = in.createTypedArrayList(Ranking.CREATOR);
        roomList = in.createTypedArrayList(Ranking.CREATOR);
    }

    public static final Creator<RankingInfo> CREATOR = new Creator<RankingInfo>() {
        @Override
        public RankingInfo createFromParcel(Parcel in) {
            return new RankingInfo(in);
        }

        @Override
        public RankingInfo[] newArray(int size) {
            return new RankingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(starList);
        parcel.writeTypedList(nobleList);
        parcel.writeTypedList(roomList);
    }


    /**
     * One ranked entry holding papaNo, avatar, nick, gender and totalNum.
     */
    public static class Ranking implements Parcelable {

        private int papaNo;
        private String avatar;
        private String nick;
        private int gender;
        private int totalNum;

        /**
         * The field order papaNo, avatar, nick, gender, totalNum must match writeToParcel exactly,
         * because Parcel stores values by position, not by name.
         */
        protected Ranking(Parcel in) {
            papaNo = in.readInt();
            avatar = in.readString();
            nick = in.readString();
            gender = in.readInt();
            totalNum = in.readInt();
        }

        /**
         * RankingInfo passes this to createTypedArrayList to rebuild each entry.
         */
        public static final Creator<Ranking> CREATOR = new Creator<Ranking>() {
            @Override
            public Ranking createFromParcel(Parcel in) {
                return new Ranking(in);
            }

            @Override
            public Ranking[] newArray(int size) {
                return new Ranking[size];
            }
        };

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getPapaNo() {
            return papaNo;
        }

        public void setPapaNo(int papaNo) {
            this.papaNo = papaNo;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(papaNo);
            parcel.writeString(avatar);
            parcel.writeString(nick);
            parcel.writeInt(gender);
            parcel.writeInt(totalNum);
        }
    }
}
