/*
 * Red and blue side rankings with a total for each side; the JSON keys redRank and blueRank fill
 * the two list fields.
 */
package com.hi.xchat_core.room.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindPkRankingListBean {
    @SerializedName("redRank")
    public List<String> redRankList;
    @SerializedName("blueRank")
    public List<String> blueRankList;
    public int          redTotal;
    public int          blueTotal;
}
