/*
 * Public fields carrying an app ID, a channel name and a token together.
 */
package com.hi.xchat_core.room.bean;

public class AgoraBean {
    public String appID;
    public String channel;
    public String token;
}
