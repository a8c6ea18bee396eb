/*
 * Gson maps the JSON key uid to userId and imgs to hatGiftList for one user's hat image list.
 */
package com.hi.xchat_core.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MicUserHatGiftBean {
    @SerializedName("uid")
    public long userId;
    @SerializedName("imgs")
    public List<String> hatGiftList;
}
