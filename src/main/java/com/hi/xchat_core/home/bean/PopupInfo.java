package com.hi.xchat_core.home.bean;

public class PopupInfo {
    //类型
    public int type;
    //跳转url
    public String url;
    //弹图片url
    public String imageUrl;
    //直接进入房间uid
    public long roomUid;

}
