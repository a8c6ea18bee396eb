package com.hi.xchat_core.user.bean;

/**
 * 用户的荣誉实体类
 */
public class UserTagsBean {
    /**
     * Both fields are filled as received and may be null.
     */
    public String img;//标签图标
    public String label;//标签名称
}
