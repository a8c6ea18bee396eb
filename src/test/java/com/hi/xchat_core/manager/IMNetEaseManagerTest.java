/*
 * Sends a room tip through IMNetEaseManager and checks it comes back over the backend's IM side
 * into the manager's message list and its chat-room Flowable, with the sender and target nicknames
 * filled in. After each send the main looper is idled so the delivered message is handled before
 * the checks. It also checks that the same message delivered again is dropped and that messages
 * for a room that was left are not added.
 */
package com.hi.xchat_core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hi.cat.TestBackend;
import com.hi.cat.utils.JsonUtils;
import com.hi.xchat_core.im.custom.bean.RoomTipAttachment;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.AvRoomModel;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** A chat-room message sent through IMNetEaseManager comes back through the IM stand-in to the app's receive path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMNetEaseManagerTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Shared instance; leave() clears it and releases the room data so no state carries into other
     * tests.
     */
    private final IMNetEaseManager manager = IMNetEaseManager.get();

    @After
    public void leave() {
        AvRoomDataManager.get().release();
        manager.clear();
    }

    @Test
    public void aSentRoomTipReachesTheRoomMessageListOnce() {
        backend.login("13800000001");
        IUserCore users = CoreEventBus.getCore(IUserCore.class);
        // Both users are fetched up front, blocking until each answer is in; the tip's nicknames
        // are checked below.
        users.getUserInfo("10001").blockingGet();
        users.getUserInfo("10002").blockingGet();
        // Entering room 50001 and then idling the main looper lets the join finish before any
        // message is sent.
        new AvRoomModel().enterRoom(50001, 0).subscribe();
        shadowOf(Looper.getMainLooper()).idle();
        // The room info is set directly so the manager takes 50001, owned by uid 10001, as the
        // current room.
        AvRoomDataManager.get().mCurrentRoomInfo = JsonUtils.fromJson("{\"uid\":10001,\"roomId\":50001}", RoomInfo.class);
        List<ChatRoomMessage> received = new ArrayList<>();
        Disposable subscription = manager.getChatRoomMsgFlowable().subscribe(received::add);

        // The target of the tip is uid 10002, whose nickname Bob is checked below.
        ChatRoomMessage sent = manager.sendTipMsg(10002, 22).blockingGet();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest list entry must be the sent message, matched by uuid, and the same object the
        // Flowable emitted last.
        ChatRoomMessage got = manager.messages.get(manager.messages.size() - 1);
        assertEquals(sent.getUuid(), got.getUuid());
        RoomTipAttachment tip = (RoomTipAttachment) got.getAttachment();
        assertEquals("Alice", tip.getNick());
        assertEquals("Bob", tip.getTargetNick());
        assertSame(got, received.get(received.size() - 1));

        // the same message delivered again is dropped
        int shown = manager.messages.size();
        // Sending the same message a second time must not add another entry.
        manager.sendChatRoomMessage(sent, true).blockingGet();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, manager.messages.size());

        // once the room is left, its messages no longer show
        AvRoomDataManager.get().release();
        // After release no room is current, so a new custom message for room 50001 is not added
        // either.
        manager.sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage("50001", tip), false).blockingGet();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, manager.messages.size());
        // Ends the Flowable subscription before leave() clears the manager.
        subscription.dispose();
    }
}
