/*
 * Gson-bound response with a URL and a message list that is read from the rows key.
 */
package com.hi.xchat_core.im.custom.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlatformMsgResponse {
    public String url;
    @SerializedName("rows")
    public List<PlatformMsgBean> list;

}
