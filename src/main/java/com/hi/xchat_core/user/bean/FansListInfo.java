/*
 * Wraps one page of FansInfo rows with a page count; both are stored and returned as given.
 */
package com.hi.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

public class FansListInfo implements Serializable {
    private List<FansInfo> fansList;
    /**
     * Nothing here keeps it in step with the size of fansList.
     */
    private int pageCount;

    public List<FansInfo> getFansList() {
        return fansList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setFansList(List<FansInfo> fansList) {
        this.fansList = fansList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
