/*
 * Plain holder for one platform message: creation time, description, picture URL and title.
 */
package com.hi.xchat_core.im.custom.bean;

public class PlatformMsgBean {
    public long crateTime;
    public String msgDesc;
    public String picUrl;
    public String title;
}
