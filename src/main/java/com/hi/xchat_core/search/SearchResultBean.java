/*
 * Gson model of a search response holding three groups: recommended rooms, matched rooms and
 * matched users. Each group is a label plus a list under the JSON keys shown. A group missing from
 * the JSON stays null.
 */
package com.hi.xchat_core.search;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.user.bean.UserInfo;

import java.util.List;

public class SearchResultBean {
    @SerializedName("recommend")
    public SearchResultBean.SearchRoomBean recommendSearchRoomBean;

    @SerializedName("room")
    public SearchResultBean.SearchRoomBean searchRoomBean;

    @SerializedName("user")
    public SearchResultBean.SearchUserBean searchUserInfo;

    public SearchResultBean() {
    }

    public static class SearchUserBean {
        public String label;
        @SerializedName("list")
        public List<UserInfo> userList;

        public SearchUserBean() {
        }
    }

    public static class SearchRoomBean {
        public String label;
        @SerializedName("list")
        public List<HomeRoom> roomList;

        public SearchRoomBean() {
        }
    }
}
