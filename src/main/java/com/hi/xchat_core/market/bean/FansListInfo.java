/*
 * Wraps one page of the fans-list response: the users on that page plus a page count.
 * SearchModel.getFansList delivers it inside a ServiceResult, and it is read through the getters.
 */
package com.hi.xchat_core.market.bean;

import com.hi.xchat_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

public class FansListInfo implements Serializable {

    private int pageCount;
    private List<UserInfo> fansList;


    public List<UserInfo> getFansList() {
        return fansList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setFansList(List<UserInfo> fansList) {
        this.fansList = fansList;
    }
}
