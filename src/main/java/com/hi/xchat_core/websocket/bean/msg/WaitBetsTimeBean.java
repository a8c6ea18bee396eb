/*
 * Attachment carrying the lottery time as a string read from the JSON key "lottery_time".
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class WaitBetsTimeBean extends BaseAttachBean{
    @SerializedName("lottery_time")
    public String lotteryTime;
}
