/*
 * Message envelope read by Gson. The JSON "attach" object stays a raw tree in attachJson, and
 * attachBean can hold a typed BaseAttachBean form of it.
 */
package com.hi.xchat_core.websocket.bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class BaseMsgBean {
    public String msgid;
    public long senderid;
    public long receiveid;
    public String type;
    public String time;
    public String content;
    @SerializedName("attach")
    public JsonObject attachJson;

    public BaseAttachBean attachBean;

}
