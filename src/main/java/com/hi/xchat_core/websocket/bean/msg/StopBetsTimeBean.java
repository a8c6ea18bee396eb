/*
 * Attachment carrying the stop-betting time as a string read from the JSON key "stop_bets_time".
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class StopBetsTimeBean extends BaseAttachBean{

    @SerializedName("stop_bets_time")
    public String stopBetsTime;
}
