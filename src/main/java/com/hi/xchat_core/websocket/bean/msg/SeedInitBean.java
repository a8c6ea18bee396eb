/*
 * Initial game-state attachment mapped from snake_case JSON keys through SerializedName. It holds
 * the lottery and stop-betting times as unparsed strings, a status code, three integer odds values
 * and the hat list. Each HatInfo gives a hat's id, name, image URL, sort value and SVGA animation
 * info.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.common.SvgaInfoBean;
import com.hi.xchat_core.websocket.bean.BaseAttachBean;

import java.util.List;

public class SeedInitBean extends BaseAttachBean {
    @SerializedName("lottery_time")
    public String lotteryTime;

    @SerializedName("stop_bets_time")
    public String stopBetsTime;

    @SerializedName("status")
    public int status;

    @SerializedName("column_odds")
    public int columnOdds;

    @SerializedName("single_odds")
    public int singleOdds;

    @SerializedName("adjacent_odds")
    public int adjacentOdds;


    @SerializedName("hat_info")
    public List<HatInfo> hatInfoList;

    public static class HatInfo {
        @SerializedName("hat_id")
        public int hatId;

        @SerializedName("hat_name")
        public String hatName;

        @SerializedName("hat_url")
        public String hatUrl;

        @SerializedName("hat_sort")
        public int hatSort;

        @SerializedName("svga")
        public SvgaInfoBean svgaInfo;
    }
}
