/*
 * Holds the recommended room list and a flag for whether to notify about entering a recommended
 * room, as one lazily built instance. The holder class is loaded only on the first call to get().
 * The setter copies the given rooms into a list the manager owns. The getter returns that live
 * list, so callers see later replacements.
 */
package com.hi.xchat_core.manager;

import com.hi.xchat_core.room.bean.RoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 推荐列表信息管理</p>
 */
public class RecommendsDataManager {

    private static final class Helper {
        private static final RecommendsDataManager INSTANCE = new RecommendsDataManager();
    }


    public static RecommendsDataManager get() {
        return Helper.INSTANCE;
    }

    private List<RoomInfo> mRecommendRooms = new ArrayList<>();

    /**
     * Starts as true and changes only through the setter.
     */
    private boolean shouldNoticeIntoRecommend = true;

    public List<RoomInfo> getRecommendRooms() {
        return mRecommendRooms;
    }

    public boolean isShouldNoticeIntoRecommend() {
        return shouldNoticeIntoRecommend;
    }

    public void setRecommendRooms(List<RoomInfo> recommendRooms) {
        // Always clears first, so a null or empty argument leaves an empty list rather than the
        // old rooms.
        mRecommendRooms.clear();
        if (recommendRooms != null && recommendRooms.size() > 0) {
            mRecommendRooms.addAll(recommendRooms);
        }
    }

    public void setShouldNoticeIntoRecommend(boolean shouldNoticeIntoRecommend) {
        this.shouldNoticeIntoRecommend = shouldNoticeIntoRecommend;
    }


}
