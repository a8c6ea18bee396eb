/*
 * Singleton holding the state of the room the user is in: the current RoomInfo, the mic queue by
 * seat, seat screen points, the manager and member lists, and a few flags. release leaves the chat
 * room and the voice channel and resets most of this state. The query methods answer owner, admin
 * and seat questions against it, using the auth core for the user's own uid.
 */
package com.hi.xchat_core.manager;

import android.graphics.Point;
import android.util.SparseArray;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前所在房间的数据：房间信息、麦位队列（按麦位，-1 为房主位）、成员与管理员
 */
public class AvRoomDataManager {
    /**
     * Built eagerly, so get() always returns this one instance.
     */
    private static final AvRoomDataManager INSTANCE = new AvRoomDataManager();

    /**
     * 当前房间，未在房间时为 null
     */
    public RoomInfo mCurrentRoomInfo;
    /**
     * 麦位队列，key 为麦位
     */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();
    /**
     * 麦位在屏幕上的坐标，key 为麦位
     */
    public SparseArray<Point> mMicPointMap = new SparseArray<>();
    /**
     * Room managers; addAdminMember skips an account that is already in the list.
     */
    public List<ChatRoomMember> mRoomManagerList = new ArrayList<>();
    public List<ChatRoomMember> mRoomAllMemberList = new ArrayList<>();
    public boolean mIsNeedGiftEffect = true;
    public boolean mIsNeedOpenMic;
    public boolean haveSelfChange;

    public static AvRoomDataManager get() {
        return INSTANCE;
    }

    private AvRoomDataManager() {
    }

    /**
     * 退出聊天室和语音频道并清除房间数据
     */
    public void release() {
        if (mCurrentRoomInfo != null) {
            // The room is exited only when one is set, but the data below is cleared either way.
            IMNetEaseManager.get().exitRoom(String.valueOf(mCurrentRoomInfo.getRoomId()));
            RtcEngineManager.get().leaveChannel();
        }
        mCurrentRoomInfo = null;
        // mMicPointMap is not cleared, so seat coordinates stay after release.
        mMicQueueMemberMap.clear();
        mRoomManagerList.clear();
        mRoomAllMemberList.clear();
        mIsNeedGiftEffect = true;
        mIsNeedOpenMic = false;
        haveSelfChange = false;
    }

    public boolean isFirstEnterRoomOrChangeOtherRoom(long roomUid) {
        // True when not in a room, or when the given uid differs from the current room's owner
        // uid.
        return mCurrentRoomInfo == null || mCurrentRoomInfo.getUid() != roomUid;
    }

    public long getCurrentRoomUId() {
        // Returns 0 when there is no current room.
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getUid();
    }

    private long getMyUid() {
        return CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
    }

    /**
     * 自己是否房主
     */
    public boolean isRoomOwner() {
        return isRoomOwner(getMyUid());
    }

    public boolean isRoomOwner(long uid) {
        // False when there is no room; otherwise the uid is compared with the room owner's uid.
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == uid;
    }

    public boolean isRoomOwner(String uid) {
        // Compares decimal text, so "007" does not match an owner uid of 7.
        return mCurrentRoomInfo != null && String.valueOf(mCurrentRoomInfo.getUid()).equals(uid);
    }

    /**
     * 自己是否房间管理员
     */
    public boolean isRoomAdmin() {
        return isRoomAdmin(String.valueOf(getMyUid()));
    }

    /**
     * Linear scan over the managers by account. Members with a null account are skipped, and a
     * null argument returns false.
     */
    public boolean isRoomAdmin(String account) {
        for (ChatRoomMember member : mRoomManagerList) {
            if (member.getAccount() != null && member.getAccount().equals(account)) {
                return true;
            }
        }
        return false;
    }

    public void addAdminMember(ChatRoomMember chatRoomMember) {
        // A duplicate account is ignored, so entries added through this method stay unique by
        // account.
        if (chatRoomMember != null && !isRoomAdmin(chatRoomMember.getAccount())) {
            mRoomManagerList.add(chatRoomMember);
        }
    }

    public void removeManagerMember(String account) {
        // Iterates backwards so that removing by index does not skip the next element; every entry
        // matching the account is removed.
        for (int i = mRoomManagerList.size() - 1; i >= 0; i--) {
            if (mRoomManagerList.get(i).getAccount() != null && mRoomManagerList.get(i).getAccount().equals(account)) {
                mRoomManagerList.remove(i);
            }
        }
    }

    /**
     * 是否自己的账号
     */
    public boolean isOwner(String account) {
        // Compares the decimal text of the current uid with account.
        return String.valueOf(getMyUid()).equals(account);
    }

    public boolean isOwner(long uid) {
        return uid == getMyUid();
    }

    public boolean isOnMic(long uid) {
        // Integer.MIN_VALUE is the not-on-mic marker, because -1 is a real seat (the owner's
        // seat).
        return getMicPosition(uid) != Integer.MIN_VALUE;
    }

    /**
     * 用户所在麦位，不在麦上返回 Integer.MIN_VALUE
     */
    public int getMicPosition(long uid) {
        return getRoomQueueMemberPositionByAccount(String.valueOf(uid));
    }

    public int getRoomQueueMemberPositionByAccount(String account) {
        // Scans seats in ascending key order and returns the first seat whose user matches.
        // Example: with keys -1, 0 and 1 and the user on seat 0, it returns 0.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            // Empty seats, meaning a null entry or no user, are skipped.
            if (roomQueueInfo != null && roomQueueInfo.userInfoBean != null && roomQueueInfo.userInfoBean.isSameAccount(account)) {
                return mMicQueueMemberMap.keyAt(i);
            }
        }
        return Integer.MIN_VALUE;
    }

    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        int position = getRoomQueueMemberPositionByAccount(account);
        // Looks the seat up by key after the scan; returns null when the user is not seated.
        return position == Integer.MIN_VALUE ? null : mMicQueueMemberMap.get(position);
    }

    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        // Returns null when there is no entry for that seat key.
        return mMicQueueMemberMap.get(micPosition);
    }
}
