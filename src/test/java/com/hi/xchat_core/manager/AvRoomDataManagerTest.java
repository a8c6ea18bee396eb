/*
 * Checks the seat lookups and owner and admin rules of AvRoomDataManager on its shared instance,
 * whose fields the test sets directly. Before each test a room owned by uid 10001 is entered with
 * three seats; after each test release() empties it, so the next test starts with nothing.
 */
package com.hi.xchat_core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hi.cat.utils.JsonUtils;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room data manager's mic-queue and owner/admin rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvRoomDataManagerTest {
    /**
     * The single instance from get(); its state lasts from test to test, which is why leave()
     * releases it.
     */
    private final AvRoomDataManager manager = AvRoomDataManager.get();

    /**
     * A null userId leaves userInfoBean unset, which is how an empty seat is built here.
     */
    private static RoomQueueInfo seat(int position, String userId) {
        RoomMicInfo micInfo = new RoomMicInfo();
        micInfo.setPosition(position);
        RoomQueueInfo info = new RoomQueueInfo(micInfo);
        if (userId != null) {
            info.userInfoBean = new MicUserInfoBean();
            info.userInfoBean.userId = userId;
        }
        return info;
    }

    private static ChatRoomMember member(String account) {
        ChatRoomMember member = new ChatRoomMember();
        member.setAccount(account);
        return member;
    }

    @Before
    public void enterRoom() {
        // The uid of the room is what the owner checks below compare against.
        manager.mCurrentRoomInfo = JsonUtils.fromJson("{\"uid\":10001,\"roomId\":50001}", RoomInfo.class);
        // -1 is the owner's seat; seat 1 is empty
        manager.mMicQueueMemberMap.put(-1, seat(-1, "10001"));
        manager.mMicQueueMemberMap.put(0, seat(0, "10002"));
        manager.mMicQueueMemberMap.put(1, seat(1, null));
    }

    @After
    public void leave() {
        manager.release();
    }

    @Test
    public void seatsAreFoundByAccountAndEmptySeatsMatchNobody() {
        // Lookups by numeric uid and by account string give the map keys as positions, including
        // -1 for the owner's seat.
        assertEquals(-1, manager.getMicPosition(10001));
        assertEquals(0, manager.getRoomQueueMemberPositionByAccount("10002"));
        assertTrue(manager.isOnMic(10002));
        // not seated, and the empty seat matches nobody
        assertFalse(manager.isOnMic(10003));
        // A user on no seat gets Integer.MIN_VALUE, so -1 stays the owner's seat; the empty seat
        // 1, with no user set, must not match 10003.
        assertEquals(Integer.MIN_VALUE, manager.getMicPosition(10003));
        assertNull(manager.getRoomQueueMemberInfoByAccount("10003"));
    }

    @Test
    public void ownerAndAdminsHoldUntilTheRoomIsReleased() {
        // The owner check accepts the uid both as a long and as a string.
        assertTrue(manager.isRoomOwner(10001L));
        assertTrue(manager.isRoomOwner("10001"));
        assertFalse(manager.isRoomOwner("10002"));
        // False only for the uid of the room already entered; any other value, such as 10002,
        // counts as a new room.
        assertFalse(manager.isFirstEnterRoomOrChangeOtherRoom(10001));
        assertTrue(manager.isFirstEnterRoomOrChangeOtherRoom(10002));

        // an admin is kept once, however often the notice comes
        manager.addAdminMember(member("10002"));
        // Adding the same account twice keeps one entry in mRoomManagerList.
        manager.addAdminMember(member("10002"));
        assertEquals(1, manager.mRoomManagerList.size());
        assertTrue(manager.isRoomAdmin("10002"));
        manager.removeManagerMember("10002");
        assertFalse(manager.isRoomAdmin("10002"));

        // An admin added just before release must be gone afterwards, along with the room info and
        // the seats.
        manager.addAdminMember(member("10003"));
        manager.release();
        assertNull(manager.mCurrentRoomInfo);
        assertEquals(0, manager.mMicQueueMemberMap.size());
        assertFalse(manager.isRoomAdmin("10003"));
        assertFalse(manager.isRoomOwner(10001L));
        // With no room entered, even the former room's uid counts as a first entry.
        assertTrue(manager.isFirstEnterRoomOrChangeOtherRoom(10001));
    }
}
