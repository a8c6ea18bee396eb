/*
 * Lottery result attachment holding the hatSudokuId, the king animation URLs, and the winner list,
 * which Gson reads from the JSON key "data".
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.websocket.bean.BaseAttachBean;

import java.util.List;

public class LotteryBean extends BaseAttachBean {

    public int hatSudokuId;
    public KingInfo kingInfo;

    @SerializedName("data")
    public List<WinnerBean> winnerList;

    public static class KingInfo {
        public String url;//动图的地址
        public String kingUrl;
    }
}
